/*
 * Posted by AuthenticationCenter one second after it accepts a request. It clears the busy flag so
 * new requests are accepted again.
 */
package com.vivo.authentication;

class ResetVerifyRunnable implements Runnable {

    final AuthenticationCenter center;
    ResetVerifyRunnable(AuthenticationCenter center){
        this.center = center;
    }

    @Override
    public void run() {
        center.mDoVerifying = false;
    }
}
