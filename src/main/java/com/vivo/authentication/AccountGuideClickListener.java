/*
 * Handles the OK button of the account guide dialog: it reports the click event, then opens the
 * dialog's URL through AlertDialogActivity.openUrl.
 */
package com.vivo.authentication;

import android.text.TextUtils;
import android.view.View;

import com.vivo.authentication.stats.TraceReport;

class AccountGuideClickListener implements View.OnClickListener {

    final AccountGuideDialog owner;

    AccountGuideClickListener(AccountGuideDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TraceReport.report(Constants.EVENT_ACCOUNT_CLICK);
        //如果url为空或空串，则将url设置为默认url
        if (TextUtils.isEmpty(owner.url)){
            // The default is written back into the owner's url field, so later clicks use it
            // directly.
            owner.url = Constants.ACCOUNT_GUIDE_URL;
        }
        AlertDialogActivity.openUrl(owner.context,owner.url);
    }
}
