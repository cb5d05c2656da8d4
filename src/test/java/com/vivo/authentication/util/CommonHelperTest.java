/*
 * Checks that CommonHelper.trustAllCertificates replaces HttpsURLConnection's process-wide default
 * SSL socket factory. That default is static, so the change stays in force for later code in the
 * same JVM.
 */
package com.vivo.authentication.util;

import static org.junit.Assert.assertNotSame;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class CommonHelperTest {

    @Test
    public void trustAllCertificatesReplacesTheHttpsDefault() {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();

        CommonHelper.trustAllCertificates();

        assertNotSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
