/*
 * Holds the caller's openId and app credentials and the state of one bound authentication service,
 * and starts payment authentication. check never passes directly. It posts VerifyStarter on a
 * Handler after 100 ms, and that runs a VerifyTask. The task binds the service, fills authService
 * and bound through PayServiceConnection, and calls back into the show methods to present results.
 * On devices whose model string lacks the brand name, check first tries to open the game center's
 * jump screen through a deep link.
 */
package com.vivo.authentication.pay;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.vivo.authentication.AlertDialogActivity;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.ipc.AuthenticationCheck;

public  class PayVerify extends BaseVerifier {
    public static final String TAG = "PayVerify";

    private static final String DEVICE_BRAND = "vivo";
    private static final String AUTHENTIC_JUMP_URI = "gamecenter://game.example/authentic_jump";
    
    Context context;
    String openId;
    String packageName;
    String publicKey;
    String appId;
    
    /**
     * Codes a VerifyTask result can carry; VerifyTask.dispatchResult maps each one to a dialog
     * here or to an AuthenticationCenter callback.
     */
    static final int RESULT_SHOW_URL = 1;
    static final int RESULT_NONE = 0;
    static final int RESULT_PULL_GAME = 1;
    static final int RESULT_SHOW_PACKAGE = 2;
    static final int RESULT_VERIFY_ABORTED = 3;
    static final int RESULT_VERIFY_FAILED = 4;
    static final int RESULT_SHOW_PACKAGE_GUIDE = 5;
    static final int RESULT_SUCCESS = 6;
    static final int RESULT_ERROR = 7;
    static final int RESULT_TIMEOUT = 8;

    /**
     * Upper bound, 10 000 ms, that VerifyTask waits for the service connection.
     */
    static final int BIND_TIMEOUT_MS = 10 * 1000;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so PayVerify must be
     * constructed on a thread that has one, typically the main thread.
     */
    private Handler handler = new Handler();
    /**
     * The same runnable is reused for every post, and each run launches a new VerifyTask.
     */
    private Runnable verifyRunnable = new VerifyStarter(this);
    AuthenticationCheck authService;
    PayServiceConnection serviceConnection;
    /**
     * Set by VerifyTask.bindService and by PayServiceConnection, and cleared after the result has
     * been dispatched.
     */
    boolean bound = false;

    public PayVerify(Context context, String openId, String packageName, String publicKey, String appId) {
        this.context = context;
        this.openId = openId;
        this.packageName = packageName;
        this.publicKey = publicKey;
        this.appId = appId;
    }
    
    @Override
    public boolean check() {
        Logger.logDebug(TAG, "pay verify");
        Logger.logDebug(TAG, "verify: mHasBindService = " + bound);
        // String.contains is case-sensitive, so only a lowercase brand substring in the model
        // counts as a match.
        if (!Build.MODEL.contains(DEVICE_BRAND)) {
            pullGameCenter();
        }
        // Verification is scheduled only when there is no connected, bound service; if one is
        // still held, this call does nothing beyond the optional deep link.
        if (authService == null || !bound) {
            handler.postDelayed(verifyRunnable, 100);
        }
        // Always false, so the base startVerify calls onFailure, which this class leaves empty;
        // the real outcome arrives later through VerifyTask.
        return false;
    }
    
    private void pullGameCenter() {
        // 若是非本品牌机型则拉起AuthenticJumpActivity
        try {
            Logger.logDebug(TAG, "pullGameCenter");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(AUTHENTIC_JUMP_URI));
            // Needed because context may not be an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.logDebug(TAG, "AuthenticJumpActivity is not found");
        }
    }

    final void showUrlDialog(String url) {
        Intent intent = new Intent(context, AlertDialogActivity.class);
        Bundle bundle = new Bundle();
        // Type 2 shows the URL dialog; showPackageDialog and showPackageGuide pass the package
        // name with types 1 and 3 instead.
        bundle.putInt(Constants.KEY_TYPE, 2);
        bundle.putString(Constants.KEY_URL, url);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    
    final void showPackageDialog(String pkgName) {
        Intent intent = new Intent(context, AlertDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_PKG_NAME, pkgName);
        bundle.putInt(Constants.KEY_TYPE, 1);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    final void showPackageGuide(String pkgName) {
        Intent intent = new Intent(context, AlertDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(Constants.KEY_PKG_NAME, pkgName);
        bundle.putInt(Constants.KEY_TYPE, 3);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * VerifyTask reads these fields when it runs, so new values take effect on the next round.
     */
    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAppInfo(String packageName, String publicKey, String appId) {
        this.packageName = packageName;
        this.publicKey = publicKey;
        this.appId = appId;
    }
}
