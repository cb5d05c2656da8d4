/*
 * Builds and shows the update prompt on a CommonDialog. The OK button opens the given URL through
 * UpdateClickListener, and the close button cancels through UpdateCancelListener. The url comes
 * from AlertDialogActivity's extras and can be null there.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

import com.vivo.authentication.stats.TraceReport;
import com.vivo.authentication.util.CommonHelper;

public class UpdateDialog {

    private OnCancelListener cancelListener;
    Context context;
    String url;

    public UpdateDialog(Context context,String url,OnCancelListener cancelListener){
        this.context = context;
        this.url = url;
        this.cancelListener = cancelListener;
    }

    public void show(){
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_title")));
        dialog.setMessage(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_download_new_version")));
        dialog.setOkButton(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_button_download")),new UpdateClickListener(this));
        dialog.setCloseListener(new UpdateCancelListener(this,dialog));
        dialog.show();
        // Attached after show, so a cancel reaches the constructor's listener; in
        // AlertDialogActivity that listener finishes the activity and reports failure.
        dialog.setOnCancelListener(cancelListener);
        TraceReport.report(Constants.EVENT_UPDATE_DIALOG_SHOW);
    }
}
