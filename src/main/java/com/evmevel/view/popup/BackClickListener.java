package com.evmevel.view.popup;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final ReportPopup popup;

    BackClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // showPopup clears the step flags, so the previous menu comes back.
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
    }
}
