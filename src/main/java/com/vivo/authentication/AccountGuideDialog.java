/*
 * Builds and shows the account guide prompt on a CommonDialog. The OK button goes to
 * AccountGuideClickListener and the close button to AccountGuideCancelListener. The context and
 * url fields are package-visible so those listeners can read them, and the click listener may
 * replace url.
 */
package com.vivo.authentication;

import android.content.Context;
import android.content.DialogInterface.OnCancelListener;

import com.vivo.authentication.stats.TraceReport;
import com.vivo.authentication.util.CommonHelper;

public class AccountGuideDialog {

    private OnCancelListener cancelListener;
    Context context;
    String url;

    public AccountGuideDialog(Context context,OnCancelListener cancelListener,String url){
        this.context = context;
        this.cancelListener = cancelListener;
        this.url = url;
    }

    public void show(){
        CommonDialog dialog = new CommonDialog(context);
        dialog.setTitle(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_title")));
        dialog.setMessage(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_download_exchange_account")));
        dialog.setOkButton(context.getResources().getString(CommonHelper.getStringId(context,"vivo_game_common_dialog_button_exchange_method")),new AccountGuideClickListener(this));
        dialog.setCloseListener(new AccountGuideCancelListener(this,dialog));
        dialog.show();
        TraceReport.report(Constants.EVENT_ACCOUNT_DIALOG_SHOW);
        // The cancel listener is attached after show. Any cancel of the dialog, including one from
        // the close button, reaches the listener passed to the constructor.
        dialog.setOnCancelListener(cancelListener);
    }
}
