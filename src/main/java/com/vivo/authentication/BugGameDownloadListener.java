/*
 * Reports the bug click event, then opens a deep link built from OPEN_JUMP_URL with the owning
 * dialog's package name appended as a pkgName query parameter.
 */
package com.vivo.authentication;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.authentication.stats.TraceReport;

class BugGameDownloadListener implements View.OnClickListener {

    final BugGameDialog owner;

    BugGameDownloadListener(BugGameDialog owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try{
            TraceReport.report(Constants.EVENT_BUG_CLICK);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The base link already carries a query string, hence the leading "&".
            intent.setData(Uri.parse(Constants.OPEN_JUMP_URL+"&pkgName="+owner.pkgName));
            owner.context.startActivity(intent);
        }catch (ActivityNotFoundException e1){
            Logger.logWarn(AlertDialogActivity.TAG,"ActivityNotFoundException");
        }
    }
}
