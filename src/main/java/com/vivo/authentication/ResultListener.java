/*
 * Callback interface: onResult hands over an untyped result, and onFinish signals the end.
 */
package com.vivo.authentication;

public interface ResultListener {

    void onResult(Object resultObject);

    void onFinish();
}
