/*
 * Service-side base for the check interface. Subclasses implement checkAuth, and onTransact
 * unpacks each incoming call in the same order the proxy writes it. asInterface returns the local
 * object when caller and service share a process and a proxy otherwise.
 */
package com.vivo.authentication.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AuthenticationCheckStub extends Binder implements AuthenticationCheck {

    private static final String DESCRIPTOR = "com.vivo.client.authentication.IAuthenticationCheck";

    /**
     * Must equal the code that AuthenticationCheckProxy sends for checkAuth.
     */
    static final int TRANSACTION_checkAuth = (IBinder.FIRST_CALL_TRANSACTION + 0);

    public AuthenticationCheckStub() {
        this.attachInterface(this, DESCRIPTOR);
    }

    public static AuthenticationCheck asInterface(IBinder iBinder) {
        if (iBinder == null){
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        // A local interface of some other type is also wrapped in a proxy.
        if (iInterface == null || !(iInterface instanceof AuthenticationCheck)){
            return new AuthenticationCheckProxy(iBinder);
        }
        return (AuthenticationCheck) iInterface;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code){
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_checkAuth:
                // Throws a SecurityException if the caller wrote a different interface token.
                data.enforceInterface(DESCRIPTOR);
                // The reads follow the proxy's write order, data first and then pkgName, so
                // swapping either side mixes up the arguments.
                String result = this.checkAuth(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeString(result);
                return true;
            default:
                break;
        }
        return super.onTransact(code, data, reply, flags);
    }
}
