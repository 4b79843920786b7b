/*
 * Back button listener of the FlagPopup comment view: it dismisses the comment popup without
 * submitting anything.
 */
package com.evmevel.view.popup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FlagPopup owner;

    DismissClickListener(FlagPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.commentPopup.dismiss();
    }
}
