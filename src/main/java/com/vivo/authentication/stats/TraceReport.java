/*
 * Sends tracking events. Callers pass an origin or a parameter map, which is merged with the base
 * trace fields from AuthenticationCenter. A TraceReportTask on the thread pool sends the merged
 * map, using buildUrl to turn it into query parameters.
 */
package com.vivo.authentication.stats;

import android.net.Uri;
import android.os.AsyncTask;

import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class TraceReport {

    public static final String TAG = "TraceReport";
    
    public static void report(String origin) {
        Logger.logDebug(TAG, "origin = " + origin);
        HashMap params = new HashMap();
        params.put(Constants.KEY_ORIGIN, origin);
        report(params);
    }
    
    public static void report(HashMap params) {
        if (params == null) {
            params = new HashMap();
        }
        TraceReportTask task = new TraceReportTask(params);
        // Merged after the task is created but before it runs; the task holds this same map, so
        // the base fields are still sent, and they overwrite caller entries that share a key.
        params.putAll(AuthenticationCenter.getInstance().getBasesTrace());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    
    public static String buildUrl(String baseUrl, Map params) {
        String url = baseUrl;
        if (baseUrl == null || params == null) {
            return baseUrl;
        }
        // HashMap iteration order is unspecified, so the order of parameters in the URL can vary.
        Iterator<Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries with a null key are skipped.
            if (key != null) {
                url += "&"+key+"="+Uri.encode(value);
            }
        }
        // Turns the first separator into the start of the query: base plus {a=1} becomes base&a=1
        // and then base?a=1.
        url = url.replaceFirst("&", "?");
        return url;
    }
}
