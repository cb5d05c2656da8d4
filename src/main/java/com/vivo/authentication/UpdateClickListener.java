/*
 * Reports the update click event, then opens the owning dialog's URL as given, with no default
 * substituted when it is empty.
 */
package com.vivo.authentication;

import android.view.View;

import com.vivo.authentication.stats.TraceReport;

class UpdateClickListener implements View.OnClickListener {

    final UpdateDialog owner;

    UpdateClickListener(UpdateDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        TraceReport.report(Constants.EVENT_UPDATE_CLICK);
         AlertDialogActivity.openUrl(owner.context,owner.url);
    }
}
