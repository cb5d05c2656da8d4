/*
 * Reads the telephony device ID for a caller and turns a refused permission into null rather than
 * an exception.
 */
package com.vivo.authentication.util;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * The device's IMEI, or null where the platform refuses it to this app.
     */
    public static String getImei(Context context) {
        // Only SecurityException is caught, so any other exception from the lookup reaches the
        // caller.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }
}
