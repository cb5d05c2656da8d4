/*
 * Sends one tracking request off the main thread. The parameters become query string entries on
 * the user operation log URL, and the request goes out as a POST with no body. Only the response
 * code is logged; failures are logged and swallowed, and the task always returns null.
 */
package com.vivo.authentication.stats;

import android.os.AsyncTask;

import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public class TraceReportTask extends AsyncTask {

    /**
     * The constructor replaces this empty map with its argument, which is the same map TraceReport
     * keeps adding base fields to before execution.
     */
    private HashMap params = new HashMap();
    
    public TraceReportTask(HashMap params) {
        super();
        this.params = params;
    }
    
    @Override
    protected Object doInBackground(Object[] args) {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            // Built in the background, so the URL includes every entry added before execute was
            // called.
            String reportUrl = TraceReport.buildUrl(Constants.USER_OPERATION_LOG_URL, params);
            URL url = new URL(reportUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            // Asking for the response code is what actually sends the request; without this call
            // no connection would be made.
            int responseCode = connection.getResponseCode();
            Logger.logDebug(TraceReport.TAG, "doInBackground: responseCode " + responseCode);
        } catch (MalformedURLException e) {
            Logger.logDebug(TraceReport.TAG, "doInBackground: MalformedURLException e = " + e.toString());
            e.printStackTrace();
        } catch (IOException e) {
            Logger.logDebug(TraceReport.TAG, "doInBackground: IOException e = " + e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Disconnecting releases the connection even when the request failed.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
