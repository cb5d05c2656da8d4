/*
 * Null-tolerant JSON getters that swallow errors and return a fallback value instead of throwing.
 */
package com.vivo.authentication.util;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject optJsonObject(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && !jsonObject.isNull(name)) {
                return jsonObject.getJSONObject(name);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String optString(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && !jsonObject.isNull(name)) {
                return jsonObject.getString(name);
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns -1 for a null object or a value that can't be read as an int, but 0 when the key is
     * absent or JSON null, so a missing field reads as 0.
     */
    public static int optInt(JSONObject jsonObject, String name) {
        try {
            if (jsonObject == null) {
                return -1;
            } else if (jsonObject.isNull(name)) {
                return 0;
            } else {
                return jsonObject.getInt(name);
            }
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Missing, null or unreadable values give false and never null, despite the boxed return type.
     */
    public static Boolean optBoolean(JSONObject jsonObject, String name) {
        try {
            if (jsonObject != null && !jsonObject.isNull(name)) {
                return jsonObject.getBoolean(name);
            }
        } catch (JSONException e) {
        }
        return false;
    }
}
