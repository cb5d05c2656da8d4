package com.vivo.authentication.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side. It packs checkAuth into a parcel and sends it to the remote binder.
 */
class AuthenticationCheckProxy implements AuthenticationCheck {
    private IBinder mRemote;

    AuthenticationCheckProxy(IBinder iBinder) {
        mRemote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return mRemote;
    }

    public String getInterfaceDescriptor(){
        return "com.vivo.client.authentication.IAuthenticationCheck";
    }

    @Override
    public String checkAuth(String data,String pkgName) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        String _result;
        try {
            // This token must equal the stub's DESCRIPTOR, or the stub's enforceInterface rejects
            // the call.
            parcel.writeInterfaceToken("com.vivo.client.authentication.IAuthenticationCheck");
            parcel.writeString(data);
            parcel.writeString(pkgName);
            // Flags 0 make this a blocking call that waits for the reply.
            mRemote.transact(AuthenticationCheckStub.TRANSACTION_checkAuth, parcel, parcel2, 0);
            // Rethrows an exception the remote side wrote into the reply, before the result is
            // read.
            parcel2.readException();
            _result = parcel2.readString();
        } finally {
            // Both parcels go back to the pool even when the transaction throws.
            parcel2.recycle();
            parcel.recycle();
        }
        return _result;
    }
}
