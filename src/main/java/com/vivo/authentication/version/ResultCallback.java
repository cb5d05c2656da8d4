/*
 * Receives one Boolean outcome through its single onResult method.
 */
package com.vivo.authentication.version;

public interface ResultCallback {
    void onResult(Boolean result);
}
