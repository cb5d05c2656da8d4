/*
 * Binder interface for a remote check that takes a data string and a package name and returns a
 * string result.
 */
package com.vivo.authentication.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface AuthenticationCheck extends IInterface {

    String checkAuth(String data,String pkgName) throws RemoteException;

}
