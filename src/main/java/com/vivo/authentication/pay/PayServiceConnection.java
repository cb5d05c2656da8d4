/*
 * Bridges the bind callbacks to the PayVerify instance that VerifyTask is waiting on, and stores
 * the service interface and bound state into its fields. Each callback counts down the latch that
 * VerifyTask.bindService blocks on, so whichever callback arrives first releases the waiting
 * background thread.
 */
package com.vivo.authentication.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.vivo.authentication.Logger;
import com.vivo.authentication.ipc.AuthenticationCheckStub;

import java.util.concurrent.CountDownLatch;

class PayServiceConnection implements ServiceConnection {

    final PayVerify verify;
    private CountDownLatch latch;

    public PayServiceConnection(PayVerify verify, CountDownLatch latch) {
        this.verify = verify;
        this.latch = latch;
    }
    
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.logDebug(PayVerify.TAG, "service has bind.");
        verify.bound = true;
        verify.authService = AuthenticationCheckStub.asInterface(service);
        latch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // authService is left as it is here, so later code can still see it non-null while bound
        // is false.
        verify.bound = false;
        Logger.logDebug(PayVerify.TAG, "service has onServiceDisconnected.");
        latch.countDown();
    }
}
