/*
 * When run, builds a VerifyTask for the stored PayVerify and starts it on AsyncTask's shared
 * thread pool.
 */
package com.vivo.authentication.pay;

import android.os.AsyncTask;

class VerifyStarter implements Runnable {

    final PayVerify verify;

    VerifyStarter(PayVerify verify) {
        this.verify = verify;
    }
    
    @Override
    public void run() {
        // A fresh task is needed on each run because an AsyncTask instance can execute only once.
        VerifyTask task = new VerifyTask(verify);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
}
