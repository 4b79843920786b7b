/*
 * On a tap, moves the ReportPopup from its profile menu to the comment form and records the flag
 * id of the Report tagged on the offensive-question button.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class OffensiveQuestionClickListener implements View.OnClickListener {

    final ReportPopup popup;

    OffensiveQuestionClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Set before showPopup so the comment branch wins; the old window is dismissed first
        // because showPopup always makes a new one.
        popup.showCommentPopup = true;
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
        Report report = (Report)popup.offensiveQuestionButton.getTag();
        popup.flagId = report.getId();
        popup.flagSubmitted = true;
    }
}
