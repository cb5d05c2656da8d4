/*
 * Shared keys, URLs, event codes and status numbers for the SDK. The EVENT codes are the trace
 * events that the dialogs and AuthenticationCenter report. The KEY names are used as intent extras
 * and trace map fields. The two server URLs are the only fields that are not final.
 */
package com.vivo.authentication;

public class Constants {


    public static final int APP_VERSION_CODE = 660;

    /**
     * The config entry and operation-log servers. A run may point these at other hosts.
     */
    public static String CONFIG_ENTRY_URL = "https://main.gamecenter.example/clientRequest/config/entry";

    /**
     * Not final, like CONFIG_ENTRY_URL, so it can be reassigned at run time.
     */
    public static String USER_OPERATION_LOG_URL = "https://st.gamecenter.example/clientRequest/userOperationLog";
    //gc1014，开始验证
    public static final String EVENT_VERIFY_START = "1014";

    //gc1015，升级弹窗
    public static final String EVENT_UPDATE_DIALOG_SHOW = "1015";
    //gc1016，点击升级
    public static final String EVENT_UPDATE_CLICK = "1016";

    //gc1017，分配无号弹窗
    public static final String EVENT_BUG_DIALOG_SHOW = "1017";
    //gc1018，点击分配无号
    public static final String EVENT_BUG_CLICK = "1018";

    //gc1019，账号改造弹窗
    public static final String EVENT_ACCOUNT_DIALOG_SHOW = "1019";
    //gc1020，点击账号改造
    public static final String EVENT_ACCOUNT_CLICK = "1020";

    //gc1021，验证完成返回结果
    public static final String EVENT_VERIFY_RESULT = "1021";
    public static final String EVENT_VERIFY_FAILED = "1022";

    public static final String DOWNLOAD_GAMECENTER_URL = "https://hf.gamecenter.example/gameweb/index.html#/download_gamecenter";
    /**
     * Used by AccountGuideClickListener when the dialog was given an empty or null URL.
     */
    public static final String ACCOUNT_GUIDE_URL = "https://hf.gamecenter.example/gameweb/index.html#/account_guide";

    /**
     * Custom-scheme link that BugGameDownloadListener extends with "&pkgName=" and the package
     * name.
     */
    public static final String OPEN_JUMP_URL = "gameapp://game.example/openjump?j_type=1&t_from=sdk&quarry=2";

    /**
     * Extras read by AlertDialogActivity: KEY_TYPE selects the dialog, while KEY_URL and
     * KEY_PKG_NAME supply its data.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TYPE = "type";
    public static final String KEY_PKG_NAME = "pkgName";
    public static final String KEY_AUTH_RESULT = "authResult";
    public static final String KEY_RESPONSE_CODE = "responseCode";
    public static final String KEY_CONTENT = "content";
    public static final String KEY_ACCOUNT_SWITCH_GUIDE_URL = "account_switch_guide_url";

    public static final String KEY_DATA = "data";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_SS = "ss";

    public static final String KEY_RSA_VERIFY = "rsaVerify";
    public static final String KEY_OPEN_ID_VERIFY = "openIdVerify";
    public static final String KEY_APP_ID_VERIFY = "appIdVerify";

    /**
     * KEY_ORIGIN and KEY_ERR_CODE carry the event and result in AuthenticationCenter's result
     * traces. KEY_IMEI, KEY_OPEN_ID and KEY_APP_ID, together with KEY_PKG_NAME, make up the map
     * from getBasesTrace.
     */
    public static final String KEY_ORIGIN = "origin";
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_IMEI = "imei";
    public static final String KEY_OPEN_ID = "openId";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_DEV_APP_ID = "devAppId";


    public static final int FINISH_CODE_CANCEL = 0;
    public static final int FINISH_CODE_UPDATE = 1;
    public static final int FINISH_CODE_BUG = 2;
    public static final int FINISH_CODE_ACCOUNT = 3;

    /**
     * Sent as the error code of a successful result; it is a string so it matches the failure
     * codes that onVerifyFinish converts with String.valueOf.
     */
    public static final String ERR_CODE_OK = "0";
    public static final int STATE_VERIFY_PASS = 1;
    public static final int STATE_VERIFY_FAIL = 2;
    public static final int STATE_UPDATE_NEEDED = 3;
    public static final int STATE_BUG_GAME = 4;
    public static final int STATE_OTHER = 5;

}
