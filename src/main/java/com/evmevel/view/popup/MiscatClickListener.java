package com.evmevel.view.popup;

import android.view.View;
import android.widget.AdapterView;

/**
 * The "wrong category" button opens the suggestion step; a tap on its category list picks the
 * category to send.
 */
class MiscatClickListener implements View.OnClickListener, AdapterView.OnItemClickListener {

    final ReportPopup popup;

    MiscatClickListener(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.showSuggestion = true;
        popup.popupWindow.dismiss();
        popup.showPopup(popup.host);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        popup.categoryId = popup.suggestionAdapter.getItem(position).getId();
        popup.showReportDialog("Move this question to " + popup.suggestionAdapter.getItem(position).getName() + "?");
    }
}
