package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class HateAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    HateAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tag was set from abuseTypes index 2 in the abuse-types step.
        Report report = (Report)popup.abuseHateButton.getTag();
        popup.flagId = report.getId();
        popup.showReportDialog("Are you sure you want to flag this question for hate?");
    }
}
