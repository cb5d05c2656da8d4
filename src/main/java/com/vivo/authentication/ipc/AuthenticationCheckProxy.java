/*
 * Client-side Binder proxy. checkAuth writes the interface token and both strings into a parcel
 * and sends them as one transaction. It then rethrows any exception the remote side wrote and
 * reads back the result string.
 */
package com.vivo.authentication.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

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
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        String _result;
        try {
            _data.writeInterfaceToken("com.vivo.client.authentication.IAuthenticationCheck");
            _data.writeString(data);
            _data.writeString(pkgName);
            // Flag 0 makes this a two-way call that blocks until the reply arrives.
            mRemote.transact(AuthenticationCheckStub.TRANSACTION_checkAuth, _data, _reply, 0);
            _reply.readException();
            _result = _reply.readString();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }
}
