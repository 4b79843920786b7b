/*
 * Dismisses the report popup's window on a tap, leaving its step flags and report fields as they
 * were.
 */
package com.evmevel.view.popup;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    CloseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.popupWindow.dismiss();
    }
}
