/*
 * Holds a numeric code and a URL together with the PayVerify given at construction.
 */
package com.vivo.authentication.pay;

public class VerifyResult {
    public int code;
    public String url;
    
    final PayVerify owner;
    
    public VerifyResult(PayVerify owner) {
        this.owner = owner;
    }
}
