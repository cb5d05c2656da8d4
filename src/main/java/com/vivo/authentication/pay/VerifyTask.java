/*
 * Performs one authentication round off the main thread and dispatches its outcome on the main
 * thread. doInBackground binds the game center's authentication service and blocks up to
 * BIND_TIMEOUT_MS for PayServiceConnection to deliver it. It then calls checkAuth with the package
 * name and openId and turns the JSON reply into a VerifyResult code. onPostExecute maps that code
 * to a dialog on PayVerify or a call on AuthenticationCenter, then unbinds the service. All
 * connection state lives in the shared PayVerify fields.
 */
package com.vivo.authentication.pay;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.RemoteException;
import android.text.TextUtils;

import com.vivo.authentication.AuthenticationCenter;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.stats.TraceReport;
import com.vivo.authentication.util.JsonSorter;
import com.vivo.authentication.util.JsonUtils;
import com.vivo.authentication.util.SignatureVerifier;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class VerifyTask extends AsyncTask {

    final PayVerify verify;
    
    public VerifyTask(PayVerify verify) {
        this.verify = verify;
    }
    
    protected VerifyResult runVerify(Object[] params) {
        bindService();
        VerifyResult result = null;
        try {
            String url = null;
            int code;
            // Null here means the service never connected within the wait; a refused bind also
            // ends here, after the full 10 s wait.
            if (verify.authService == null) {
                code = PayVerify.RESULT_TIMEOUT;
                Logger.logDebug(PayVerify.TAG, "Binding Serivce Timeout");
            } else 
            {
                // A RemoteException or a malformed JSON reply skips building the result, so null
                // is returned and dispatchResult treats it as RESULT_ERROR.
                String reply = verify.authService.checkAuth(verify.packageName, verify.openId);
                JSONObject obj = new JSONObject(reply);
                int resultCode = JsonUtils.optInt(obj, Constants.KEY_RESPONSE_CODE);
                // 1：直接返回结果码；0：返回需验签的数据
                if (resultCode == 1) {
                    // The server supplies the result code directly and it is passed to
                    // dispatchResult as is; for example, content 2 shows the package dialog.
                    code = JsonUtils.optInt(obj, Constants.KEY_CONTENT);
                    // Used only when the code is RESULT_SHOW_URL.
                    url = JsonUtils.optString(obj, Constants.KEY_ACCOUNT_SWITCH_GUIDE_URL);
                } else if (resultCode == 0) {
                    JSONObject dataNode = JsonUtils.optJsonObject(obj, Constants.KEY_DATA);
                    JSONObject responseNode = JsonUtils.optJsonObject(dataNode, Constants.KEY_RESPONSE);
                    // Keys are sorted before serializing so that the string given to the signature
                    // check has a fixed key order.
                    responseNode = JsonSorter.sortKeys(responseNode);
                    // String.valueOf turns a null node into the text "null" rather than throwing.
                    String dataStr = String.valueOf(responseNode);
                    String ss = JsonUtils.optString(dataNode, Constants.KEY_SS);
                    String returnedOpenId = JsonUtils.optString(responseNode, Constants.KEY_OPEN_ID);
                    String returnedAppId = JsonUtils.optString(responseNode, Constants.KEY_DEV_APP_ID);

                    boolean rsaVerifyResult = SignatureVerifier.verifySignature(dataStr, ss, verify.publicKey);
                    boolean openIdVerifyResult = TextUtils.equals(returnedOpenId, verify.openId);
                    // appId must also be non-empty, so an empty value on both sides still fails;
                    // the openId comparison has no such requirement.
                    boolean appIdVerifyResult = TextUtils.equals(returnedAppId, verify.appId) && !TextUtils.isEmpty(returnedAppId);
                    Logger.logDebug(PayVerify.TAG, "RSA check result is " + String.valueOf(rsaVerifyResult)
                            + "; openIdVerifyResult = " + openIdVerifyResult
                            + "; appIdVerifyResult = " + appIdVerifyResult);
                    // All three checks must pass before the auth result flag is read; a false flag
                    // leads to the package guide, not to a failure code.
                    if (rsaVerifyResult && openIdVerifyResult && appIdVerifyResult) {
                        boolean authResult = JsonUtils.optBoolean(responseNode, Constants.KEY_AUTH_RESULT);
                        if (authResult) {
                            code = PayVerify.RESULT_SUCCESS;
                        } else {
                            code = PayVerify.RESULT_SHOW_PACKAGE_GUIDE;
                        }
                    } else {
                        // Reports as strings which of the three checks failed, before the round
                        // returns RESULT_VERIFY_FAILED.
                        HashMap failParams = new HashMap();
                        failParams.put(Constants.KEY_ORIGIN, Constants.EVENT_VERIFY_FAILED);
                        failParams.put(Constants.KEY_RSA_VERIFY, String.valueOf(rsaVerifyResult));
                        failParams.put(Constants.KEY_OPEN_ID_VERIFY, String.valueOf(openIdVerifyResult));
                        failParams.put(Constants.KEY_APP_ID_VERIFY, String.valueOf(appIdVerifyResult));
                        TraceReport.report(failParams);
                        code = PayVerify.RESULT_VERIFY_FAILED;
                    }
                } else {
                    // Any response code other than 0 or 1 yields RESULT_ERROR.
                    code = PayVerify.RESULT_ERROR;
                    Logger.logError(PayVerify.TAG, "responseCode = " + resultCode);
                }
            }
            result = new VerifyResult(verify);
            result.code = code;
            result.url = url;
        } catch (RemoteException e) {
            Logger.logError(PayVerify.TAG, e.toString());
        } catch (Exception e) {
            Logger.logError(PayVerify.TAG, e.toString());
        }
        return result;
    }
    
    private void bindService() {
        // The count is one, so the first connection callback releases the wait.
        CountDownLatch latch = new CountDownLatch(1);
        Intent intent = new Intent("com.vivo.game.client.AuthenticationService");
        intent.setPackage("com.vivo.game");
        // Cleared first so that an interface left from an earlier round cannot hide a timeout.
        verify.authService = null;
        verify.serviceConnection = new PayServiceConnection(verify, latch);
        // bound here only says whether the bind request was accepted; onServiceConnected sets it
        // again once the connection arrives.
        verify.bound = verify.context.bindService(intent, verify.serviceConnection, Context.BIND_AUTO_CREATE);
        try {
            // Must not run on the main thread, where connection callbacks are delivered, or the
            // wait would always time out; the return value is ignored because runVerify checks
            // authService instead.
            latch.await(PayVerify.BIND_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Logger.logError(PayVerify.TAG, e.toString());
        }
    }
    
    protected void dispatchResult(VerifyResult result) {
        // A null result, caused by an exception in runVerify, falls through to the default branch.
        int code = PayVerify.RESULT_ERROR;
        String url = null;
        if (result != null) {
            code = result.code;
            url = result.url;
        }
        Logger.logDebug(PayVerify.TAG, "responseCode = " + code);
        // For example, RESULT_TIMEOUT (8) reports finish code 5 and RESULT_VERIFY_FAILED (4)
        // reports 2, while unlisted codes such as RESULT_ERROR (7) or RESULT_NONE (0) report 4.
        switch (code) {
        case PayVerify.RESULT_SUCCESS:
            AuthenticationCenter.getInstance().onVerifySucceed();
            break;
        case PayVerify.RESULT_SHOW_URL:
            verify.showUrlDialog(url);
            break;
        case PayVerify.RESULT_SHOW_PACKAGE:
            verify.showPackageDialog(verify.packageName);
            break;
        case PayVerify.RESULT_SHOW_PACKAGE_GUIDE:
            verify.showPackageGuide(verify.packageName);
            break;
        case PayVerify.RESULT_VERIFY_FAILED:
            AuthenticationCenter.getInstance().onVerifyFinish(2);
            break;
        case PayVerify.RESULT_VERIFY_ABORTED:
            AuthenticationCenter.getInstance().onVerifyFinish(3);
            break;
        case PayVerify.RESULT_TIMEOUT:
            AuthenticationCenter.getInstance().onVerifyFinish(5);
            break;
        default:
            AuthenticationCenter.getInstance().onVerifyFinish(4);
            break;
        }
        // The service is unbound after every dispatch, so each round binds afresh in bindService.
        if (verify.bound) {
            Logger.logDebug(PayVerify.TAG, "onPostExecute: release bindService ");
            if (verify.serviceConnection != null) {
                verify.context.unbindService(verify.serviceConnection);
            }
            verify.bound = false;
        }
    }
    
    protected void onPostExecute(Object result) {
        dispatchResult((VerifyResult) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return runVerify(params);
    }
    
}
