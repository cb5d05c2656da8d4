/*
 * Fetches the game center download URL from a remote JSON config in the background and passes it
 * to a ResultListener. doInBackground sends a GET to the config entry URL, reads the body on a 200
 * response and pulls out the nested download guide string. Any network or parse failure yields
 * null. onPostExecute then calls onResult with a non-null URL, or onFinish otherwise.
 */
package com.vivo.authentication.stats;

import android.os.AsyncTask;

import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.ResultListener;
import com.vivo.authentication.util.JsonUtils;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class EntryUrlTask extends AsyncTask {

    public static final String TAG = "RequestUrlTask";

    /**
     * May be null, in which case the result is dropped.
     */
    private ResultListener callback;

    public EntryUrlTask(ResultListener callback) {
        this.callback = callback;
    }
    
    protected String fetchDownloadUrl(Object[] params) {
        InputStream in = null;
        HttpURLConnection connection = null;
        String downloadUrl = null;
        try {
            URL url = new URL(Constants.CONFIG_ENTRY_URL);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only the connect phase is bounded, at 5 s; no read timeout is set.
            connection.setConnectTimeout(5000);
            connection.setDoInput(true);
            int responseCode = connection.getResponseCode();
            Logger.logDebug(TAG, "doInBackground: responseCode " + responseCode);
            // Any other status leaves downloadUrl null, which ends in the listener's onFinish.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(connection.getInputStream());
                String jsonResult = readStream(in);
                downloadUrl = parseDownloadUrl(jsonResult);
            }
            Logger.logDebug(TAG, "Get: downloadUrl = " + downloadUrl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return downloadUrl;
    }
    
    public String parseDownloadUrl(String jsonResult) {
        String downloadUrl = null;
        try {
            // Malformed JSON throws here and is caught below, so the method returns null instead
            // of failing the task.
            JSONObject root = new JSONObject(jsonResult);
            root = JsonUtils.optJsonObject(root, "data");
            root = JsonUtils.optJsonObject(root, "h5");
            downloadUrl = JsonUtils.optString(root, "gamecenterDownloadGuide");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return downloadUrl;
    }
    
    public static String readStream(InputStream is) {
        // With no charset given, the reader decodes the body with the platform default charset,
        // whatever encoding the response declares.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            while ((line = br.readLine()) != null) {
                // Every line, including the last, gets a trailing newline: a body of {} comes back
                // as {} followed by a newline, which the JSON parser accepts.
                sb.append(line + "\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // Closes the caller's stream, so callers must not read from it afterwards.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    protected void notifyResult(String downloadUrl) {
        if (callback != null) {
            // An empty string still goes to onResult; only null goes to onFinish.
            if (downloadUrl != null) {
                callback.onResult(downloadUrl);
            } else {
                callback.onFinish();
            }
        }
    }
    
    protected void onPostExecute(Object result) {
        notifyResult((String) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchDownloadUrl(params);
    }
    
}
