/*
 * Close-button handler for the account guide dialog. Cancelling the dialog fires the cancel
 * listener that AccountGuideDialog.show attaches after showing it.
 */
package com.vivo.authentication;

import android.view.View;

class AccountGuideCancelListener implements View.OnClickListener {

    final AccountGuideDialog owner;
    final CommonDialog dialog;

    AccountGuideCancelListener(AccountGuideDialog owner,CommonDialog dialog){
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
