package com.evmevel.view.popup;

import android.view.View;

class SubmitReportClickListener implements View.OnClickListener {

    final ReportPopup popup;

    SubmitReportClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // The comment goes with the flag that the profile menu chose.
        popup.commentText = popup.commentInput.getText().toString();
        popup.showReportDialog("Are you sure you want to flag this profile?");
    }
}
