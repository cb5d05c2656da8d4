/*
 * Close-button handler for the update dialog. It cancels the dialog so that its cancel listener
 * runs.
 */
package com.vivo.authentication;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
    final UpdateDialog owner;
    final CommonDialog dialog;

    UpdateCancelListener(UpdateDialog owner,CommonDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
