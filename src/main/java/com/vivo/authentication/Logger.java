/*
 * Thin wrapper over android.util.Log that prefixes every tag with TAG_PREFIX and gates each level
 * with a static flag. Every level is on except debug, which is on only when a system property
 * reads "yes".
 */
package com.vivo.authentication;

import android.util.Log;

import java.lang.reflect.Method;

public class Logger {

    static String TAG_PREFIX = "AuthenticationSDK.";

    static boolean sVerboseEnabled = true;

    /**
     * Read once when the class loads, so a later change to the property has no effect in a running
     * process.
     */
    static boolean sDebugEnabled = getSystemProperty("persist.sys.log.ctrl","no").equals("yes");

    static boolean sInfoEnabled = true;

    static boolean sWarnEnabled = true;

    static boolean sErrorEnabled = true;

    /**
     * Reads a platform system property through reflection. Any failure, or a null or empty result,
     * falls back to defaultValue.
     */
    public static String getSystemProperty(String key, String defaultValue){
        String value = defaultValue;
        try{
            Method getString = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            value = (String) getString.invoke(null, key);
        }catch (Exception e){
            e.printStackTrace();
        }
        if (value == null || value.length() == 0){
            value = defaultValue;
        }
        return value;
    }

    public static void logVerbose(String tag, String value){
        if (sVerboseEnabled){
            Log.v(TAG_PREFIX + tag,value);
        }
    }

    public static void logDebug(String tag, String value){
        if (sDebugEnabled){
            Log.d(TAG_PREFIX + tag,value);
        }
    }

    public static void logInfo(String tag, String value){
        if (sInfoEnabled){
            Log.i(TAG_PREFIX + tag,value);
        }
    }

    public static void logWarn(String tag, String value){
        if (sWarnEnabled){
            Log.w(TAG_PREFIX + tag,value);
        }
    }

    public static void logError(String tag, String value){
        if (sErrorEnabled){
            Log.e(TAG_PREFIX + tag,value);
        }
    }


}
