/*
 * On a tap, switches the ReportPopup to its comment screen and records the flag id of the Report
 * tagged on the offensive-profile button.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class OffensiveProfileClickListener implements View.OnClickListener {

    final ReportPopup popup;

    OffensiveProfileClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // showCommentPopup must be set before showPopup so that the comment layout is inflated;
        // showPopup clears it again after sizing the window.
        popup.showCommentPopup = true;
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
        Report report = (Report)popup.offensiveProfileButton.getTag();
        popup.flagId = report.getId();
        popup.flagSubmitted = true;
    }
}
