/*
 * Handler given to the flag-user request; any message it receives, whatever its content, closes
 * the FlagPopup's comment popup through onSubmitted.
 */
package com.evmevel.view.popup;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {

    final FlagPopup owner;

    DismissHandler(FlagPopup owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.onSubmitted();
    }
}
