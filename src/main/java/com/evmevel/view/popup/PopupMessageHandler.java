package com.evmevel.view.popup;

import android.os.Handler;
import android.os.Message;

/**
 * Closes the popup on the main thread once a report task, running on its own thread, has sent it.
 */
class PopupMessageHandler extends Handler {

    final ReportPopup popup;

    PopupMessageHandler(ReportPopup popup) {
        this.popup = popup;
    }

    @Override
    public void handleMessage(Message msg) {
        popup.popupWindow.dismiss();
    }
}
