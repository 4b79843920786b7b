package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class SexAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    SexAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tag was set from abuseTypes index 0 in the abuse-types step.
        Report report = (Report)popup.abuseSexButton.getTag();
        popup.flagId = report.getId();
        popup.showReportDialog("Are you sure you want to flag this question for sexual content?");
    }
}
