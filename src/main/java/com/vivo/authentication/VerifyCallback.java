package com.vivo.authentication;

/**
 * Receives the result of a verify run from AuthenticationCenter.
 */
public interface VerifyCallback {

    /**
     * 验证成功
     */
    void verifyOk();

    /**
     * 验证失败
     * @param finishCode 失败码
     */
    void verifyFailed(int finishCode);
}
