/*
 * On a tap, reads the Report tagged on the illegal-activity button, stores its id as the popup's
 * flagId and opens the confirm dialog.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class IllegalAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    IllegalAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tag was set from abuseTypes index 3 in the abuse-types step.
        Report report = (Report)popup.abuseIllegalButton.getTag();
        popup.flagId = report.getId();
        // categoryId was cleared by the report button on the way here, so the dialog's send picks
        // a flag task unless flagSubmitted is set.
        popup.showReportDialog("Are you sure you want to flag this question for illegal activity?");
    }
}
