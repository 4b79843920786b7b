/*
 * Click listener that closes the dialog given at construction whenever the bound view is clicked.
 */
package com.evmevel.adapter;

import android.app.Dialog;
import android.view.View;

class DismissListener implements View.OnClickListener {
    final private Dialog dialog;
    QuestionDetailAdapter outer;

    DismissListener(QuestionDetailAdapter questionDetailAdapter, Dialog dialog) {
        this.outer = questionDetailAdapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
