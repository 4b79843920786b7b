/*
 * On a tap of the spam button, records the flag id of the Report in the button's tag and opens the
 * send confirmation dialog.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;

class SpamAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    SpamAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The tag is set from abuseTypes entry 5 when the abuse type screen is built.
        Report report = (Report)popup.abuseSpamButton.getTag();
        popup.flagId = report.getId();
        popup.showReportDialog("Thank you for helping keep Pollhaven clean. We take our community seriously and want to ensure that everyone has great experience. We ask that you take it seriously as well. Are you sure you want to flag this question");
    }
}
