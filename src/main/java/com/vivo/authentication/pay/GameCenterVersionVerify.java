/*
 * Checks that the game center app is installed at or above a minimum version code, and otherwise
 * guides the user to download it. The base class's startVerify calls check. A pass fires the
 * optional VersionPassCallback. A miss starts an EntryUrlTask that fetches a download URL in the
 * background and reports back through this class's ResultListener methods. Either listener path
 * ends in openUrl, which starts the dialog activity with the fetched URL, or with a fixed download
 * URL when none was fetched.
 */
package com.vivo.authentication.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.authentication.AlertDialogActivity;
import com.vivo.authentication.AppInfo;
import com.vivo.authentication.Constants;
import com.vivo.authentication.Logger;
import com.vivo.authentication.ResultListener;
import com.vivo.authentication.stats.EntryUrlTask;
import com.vivo.authentication.version.VersionPassCallback;

public class GameCenterVersionVerify extends BaseVerifier implements ResultListener {
    public static final String TAG = "GCenterVersionVerify";

    private Context context;
    private VersionPassCallback callback;

    
    public GameCenterVersionVerify(Context context) {
        this.context = context;
    }
    
    @Override
    public boolean check() {
        AppInfo gameCenterInfo = getAppInfo();         // 获取游戏中心当前的版本信息
        // A null result means the game center package is not installed, which counts as a failed
        // check.
        if (gameCenterInfo == null) {
            return false;
        }
        Logger.logDebug(TAG, "Verify: CurrentVersionCode = " + gameCenterInfo.versionCode
                + "; LeastVersionCode = " + Constants.APP_VERSION_CODE);

        // Equal codes pass: an installed code of 100 against a minimum of 100 returns true, while
        // 99 returns false.
        if (gameCenterInfo.versionCode < Constants.APP_VERSION_CODE) {
            return false;
        }
        return true;        
    }
    
    @Override
    public void onSuccess() 
    {
        
        // Without a callback set through setCallback, a passing check has no visible effect.
        if (callback != null) {
            callback.onVersionPass();
        }
    }
    
    public void setCallback(VersionPassCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure() {
        // Runs on the thread pool rather than the serial executor; the result comes back on the
        // main thread through onResult or onFinish.
        EntryUrlTask task = new EntryUrlTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public AppInfo getAppInfo() {
        PackageManager packageManager = context.getPackageManager();
        AppInfo appInfo = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    "com.vivo.game", 0);
            appInfo = new AppInfo(packInfo.packageName,
                    packInfo.versionCode, packInfo.versionName,
                    packInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appInfo;
    }

    @Override
    public void onResult(Object result) {
        // EntryUrlTask only calls this with a non-null URL, but an empty string still falls back
        // to the fixed download URL.
        String url = (String) result;
        if (!TextUtils.isEmpty(url)) {
            openUrl(url);
        } else {
            openUrl(Constants.DOWNLOAD_GAMECENTER_URL);
        }
    }

    @Override
    public void onFinish() {
        // Reached when the fetch produced no URL at all, such as after a non-200 response or a
        // parse failure.
        Logger.logDebug(TAG, " onDataloadFailed: ");
        openUrl(Constants.DOWNLOAD_GAMECENTER_URL);
    }

    public void openUrl(String url) {
        Intent intent = new Intent(context, AlertDialogActivity.class);
        Bundle bundle = new Bundle();
        // Type 0 selects this dialog mode in AlertDialogActivity; PayVerify uses types 1, 2 and 3
        // for its own dialogs.
        bundle.putInt(Constants.KEY_TYPE, 0);
        bundle.putString(Constants.KEY_URL, url);
        intent.putExtras(bundle);
        // Starting an activity from a non-Activity context requires a new task, so the flag is
        // added only in that case.
        if(!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
