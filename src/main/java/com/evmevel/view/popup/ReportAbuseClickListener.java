/*
 * Moves the report popup to its abuse-types step: it sets the step flag, then dismisses and
 * reshows the window on the same host, which builds the new step.
 */
package com.evmevel.view.popup;

import android.view.View;

class ReportAbuseClickListener implements View.OnClickListener {

    final ReportPopup popup;

    ReportAbuseClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Opens the abuse-types step; a report sends no category.
        popup.showAbuseTypes = true;
        // With categoryId null, the confirm dialog's send chooses a flag task over a category one.
        popup.categoryId = null;
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
    }
}
