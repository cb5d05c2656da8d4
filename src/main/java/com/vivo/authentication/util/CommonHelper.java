/*
 * Helpers for an Android app. The get*Id methods look up resource IDs by name at run time in the
 * calling app's own package. openUrl sends a link to a chosen browser package.
 * trustAllCertificates replaces the process-wide default HTTPS socket factory. The class holds no
 * state besides its constants.
 */
package com.vivo.authentication.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import java.security.KeyStore;

public class CommonHelper {

    private static final String TAG = "CommonHelper";
    private static final String VIVO_BROWSER_PACKAGE = "com.vivo.browser";
    private static final String ANDROID_BROWSER_PACKAGE = "com.android.browser";

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers must check
     * for 0 before using the ID; the same holds for the three lookups below.
     */
    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style",
                context.getPackageName());
    }

    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string",
                context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
    }

    public static int getViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id",
                context.getPackageName());
    }

    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            intent.setData(Uri.parse(url));
            intent.setPackage(VIVO_BROWSER_PACKAGE);
            context.startActivity(intent);
        } catch (ActivityNotFoundException exception) {
            // fall back to the stock browser
            intent.setPackage(ANDROID_BROWSER_PACKAGE);
            // This call sits outside the try, so if the stock browser is also missing,
            // ActivityNotFoundException reaches the caller; the intent keeps its data and only its
            // target package changes.
            context.startActivity(intent);
        }
    }

    /**
     * Installs the platform trust manager as the default for HTTPS connections.
     */
    public static void trustAllCertificates() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted CA
            // certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered. The new factory applies to
            // HttpsURLConnection objects created afterwards, and any failure before that is only
            // printed, leaving the previous default in place.
            sslContext.init(null, trustManagers, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
