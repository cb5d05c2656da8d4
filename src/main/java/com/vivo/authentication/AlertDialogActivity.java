/*
 * Activity that hosts the SDK's prompts. It reads a type from its intent extras, shows the update,
 * bug or account guide dialog, and passes itself as each dialog's cancel listener. When a dialog
 * is cancelled, the activity finishes and reports a failed verification to AuthenticationCenter.
 * openUrl is the shared way the dialogs' buttons open web pages.
 */
package com.vivo.authentication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.vivo.authentication.util.CommonHelper;

public class AlertDialogActivity extends Activity implements DialogInterface.OnCancelListener{

    public static final String TAG = "AlertDialogActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        // A missing type defaults to 0, which shows the update dialog.
        int type = bundle.getInt(Constants.KEY_TYPE,0);
        Logger.logDebug(TAG,"type = " + type);
        switch (type){

            //升级弹窗
            case 0:{
                String url = bundle.getString(Constants.KEY_URL,null);
                new UpdateDialog(this,url,this).show();
                break;
            }
            //Bug和无号分配
            case 1:
            case 3:{
                String pkgName = bundle.getString(Constants.KEY_PKG_NAME);
                new BugGameDialog(this,this,pkgName).show();
                break;
            }
            //账号改造
            case 2:{
                String url = bundle.getString(Constants.KEY_URL, "");
                new AccountGuideDialog(this,this,url).show();
                break;
            }

            // Any other type shows no dialog and leaves the activity running.
            default:
                break;
        }

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        finish();
        //向AuthenticationCenter 返回验证失败（用户取消）
        AuthenticationCenter.getInstance().onVerifyFinish(1);
    }


    /**
     * Tries CommonHelper.openUrl first. If that throws, it falls back to a plain ACTION_VIEW
     * intent for the same URL, and a missing handler is only logged as a warning.
     */
    static void openUrl(Context context,String url){
        try{
            CommonHelper.openUrl(context,url);
        }catch (Exception e){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }catch (ActivityNotFoundException nfe){
                Logger.logWarn(TAG,"ActivityNotFoundException");
            }catch (Exception e1){
                e1.printStackTrace();
            }
        }
    }
}
