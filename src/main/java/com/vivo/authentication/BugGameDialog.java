/*
 * Builds and shows the bug game prompt on a CommonDialog. Its OK button opens an app link through
 * BugGameDownloadListener, and its close button cancels through BugGameCancelListener. The context
 * and pkgName fields are package-visible so the download listener can read them.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

import com.vivo.authentication.stats.TraceReport;
import com.vivo.authentication.util.CommonHelper;

public class BugGameDialog {

    private OnCancelListener cancelListener;
    Context context;
    String pkgName;

    public BugGameDialog(Context context,OnCancelListener cancelListener,String pkgName){
        this.context = context;
        this.cancelListener = cancelListener;
        this.pkgName = pkgName;
    }

    public void show(){
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_title")));
        dialog.setMessage(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_bug_game")));
        dialog.setOkButton(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_button_bug")),new BugGameDownloadListener(this));
        dialog.setCloseListener(new BugGameCancelListener(this,dialog));
        dialog.show();
        TraceReport.report(Constants.EVENT_BUG_DIALOG_SHOW);
        // Set after show, so a cancel reaches the constructor's listener; in AlertDialogActivity
        // that listener finishes the activity and reports failure.
        dialog.setOnCancelListener(cancelListener);
    }
}
