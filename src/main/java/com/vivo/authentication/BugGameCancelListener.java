/*
 * Close-button handler for the bug game dialog. It only cancels the dialog, and the dialog's
 * cancel listener does the follow-up.
 */
package com.vivo.authentication;

import android.view.View;

class BugGameCancelListener implements View.OnClickListener {

    final BugGameDialog owner;
    final CommonDialog dialog;

    BugGameCancelListener(BugGameDialog owner, CommonDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
