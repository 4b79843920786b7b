package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class OffensiveCommentClickListener implements View.OnClickListener {

    final ReportPopup popup;

    OffensiveCommentClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The same sequence as the question case; the tag here comes from abuseTypes index 1.
        popup.showCommentPopup = true;
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
        Report report = (Report)popup.offensiveCommentButton.getTag();
        popup.flagId = report.getId();
        popup.flagSubmitted = true;
    }
}
