/*
 * Process-wide singleton that drives verification. doVerifyAction stores the caller's values and
 * runs a version check through GameCenterVersionVerify; that check's pass callback then starts
 * PayVerify. Results come back through onVerifySucceed or onVerifyFinish, and each reports a trace
 * event before calling the stored VerifyCallback. A busy flag drops repeat requests until
 * ResetVerifyRunnable clears it one second after each accepted call. getBasesTrace lazily builds
 * the common trace fields from the stored values.
 */
package com.vivo.authentication;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.vivo.authentication.pay.GameCenterVersionVerify;
import com.vivo.authentication.pay.PayVerify;
import com.vivo.authentication.stats.TraceReport;
import com.vivo.authentication.util.DebugFlag;
import com.vivo.authentication.util.DeviceUtils;
import com.vivo.authentication.version.VersionPassCallback;

import java.util.HashMap;

public class AuthenticationCenter implements VersionPassCallback{

    public static final String TAG = "AuthenticationCenter";

    private static AuthenticationCenter sAuthenticationCenter = new AuthenticationCenter();

    public static AuthenticationCenter getInstance(){
        return sAuthenticationCenter;
    }

    private AuthenticationCenter(){
    }

    private String mOpenId;

    private VerifyCallback mCallback;

    private Context mContext;
    private String mPkgName;
    private String mAppId;

    private HashMap mBaseTrace;

    /**
     * Package-visible so ResetVerifyRunnable can clear it.
     */
    boolean mDoVerifying = false;

    private GameCenterVersionVerify mGCenterVersionVerify;
    private PayVerify mPayVerify;
    /**
     * Created when the singleton is initialised, so the posted reset runs on the looper of the
     * thread that first loaded this class.
     */
    private Handler mHandler = new Handler();

    //进行验证的入口
    public void doVerifyAction(VerifyCallback callback,Context context,String openId, String openKey,String appId,String pkgName){

        DebugFlag.initDebuggable(context);

        // A call made within a second of the last accepted one returns without ever invoking its
        // callback.
        if (mDoVerifying){
            return;
        }
        mDoVerifying = true;


        //1秒后就可重新请求验证
        mHandler.postDelayed(new ResetVerifyRunnable(this), 1000L);

        // The busy flag and the reset are already in place when this throws, so further calls are
        // ignored for the rest of that second.
        if (!(context instanceof Application)){
            throw new RuntimeException("context must be application context");
        }

        this.mCallback = callback;
        this.mContext = context;
        this.mPkgName = pkgName;
        this.mOpenId = openId;
        this.mAppId = appId;
        // Clearing the cache makes getBasesTrace rebuild it from this call's values.
        this.mBaseTrace = null;

        // Both verifiers are created once and reused. Later calls update PayVerify with their own
        // openId, openKey, appId and pkgName.
        if (mGCenterVersionVerify == null){
            mGCenterVersionVerify = new GameCenterVersionVerify(context);
        }

        if (mPayVerify == null){
            mPayVerify = new PayVerify(context,openId,pkgName,openKey,appId);
        }else {
            mPayVerify.setOpenId(openId);
            mPayVerify.setAppInfo(pkgName,openKey,appId);
        }
        TraceReport.report(Constants.EVENT_VERIFY_START);
        //开始进行版本验证
        doVerifyVersion();
    }

    /**
     * The center registers itself as the callback on each run, so onVersionPass is the step that
     * continues to the pay check.
     */
    public void doVerifyVersion(){
        mGCenterVersionVerify.setCallback(this);
        mGCenterVersionVerify.startVerify();
    }

    /**
     * Built from the values of the latest accepted call, and cached until the next one.
     */
    public HashMap getBasesTrace(){

        if (mBaseTrace == null){
            mBaseTrace = new HashMap();
            mBaseTrace.put(Constants.KEY_IMEI, DeviceUtils.getImei(mContext));
            mBaseTrace.put(Constants.KEY_OPEN_ID,mOpenId);
            mBaseTrace.put(Constants.KEY_PKG_NAME,mPkgName);
            mBaseTrace.put(Constants.KEY_APP_ID,mAppId);
        }
        return mBaseTrace;
    }

    //版本验证通过,开始进行提交验证
    @Override
    public void onVersionPass() {
        Logger.logDebug(TAG,"onVersionPass");
        mPayVerify.startVerify();
    }

    public void onVerifySucceed() {
        Logger.logDebug(TAG,"onVerifySucceed !");
        HashMap map = new HashMap();
        map.put(Constants.KEY_ORIGIN, Constants.EVENT_VERIFY_RESULT);
        map.put(Constants.KEY_ERR_CODE,Constants.ERR_CODE_OK);
        TraceReport.report(map);
        // mCallback is the one stored by the latest accepted doVerifyAction call.
        this.mCallback.verifyOk();
    }


    public void onVerifyFinish(int finishCode) {
        //验证失败
        Logger.logDebug(TAG,"onVerifyFinish ! and finishCode = " + finishCode);

        HashMap map = new HashMap();
        map.put(Constants.KEY_ORIGIN, Constants.EVENT_VERIFY_RESULT);
        // The code is sent as a string, in the same form as ERR_CODE_OK on success.
        // AlertDialogActivity passes 1 here when a dialog is cancelled.
        map.put(Constants.KEY_ERR_CODE,String.valueOf(finishCode));
        TraceReport.report(map);
        this.mCallback.verifyFailed(finishCode);
    }
}
