/*
 * Template for verifiers: startVerify runs the subclass check, then calls the onSuccess or
 * onFailure hook, both empty by default.
 */
package com.vivo.authentication.pay;

public abstract class BaseVerifier {
    public void startVerify() {
        if (check()) {
            onSuccess();
        } else {
            onFailure();
        }
    }

    public abstract boolean check();
    
    protected void onSuccess() 
    {
    }
    
    protected void onFailure() 
    {
    }
}
