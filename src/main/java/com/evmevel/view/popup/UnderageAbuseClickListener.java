/*
 * On a tap, reads the Report tagged on the underage-content button, stores its id as the popup's
 * flagId and opens the confirm dialog.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class UnderageAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    UnderageAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tag was set from abuseTypes index 1 in the abuse-types step.
        Report report = (Report)popup.abuseUnderageButton.getTag();
        popup.flagId = report.getId();
        // categoryId was cleared by the report button on the way here, so the dialog's send picks
        // a flag task unless flagSubmitted is set.
        popup.showReportDialog("Are you sure you want to flag this question for underage content?");
    }
}
