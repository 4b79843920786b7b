/*
 * Receives the abuse-type list as the message object, stores it on the FlagPopup and rebuilds the
 * popup's abuse buttons from it; handleMessage runs on the Looper this handler was bound to when
 * it was constructed.
 */
package com.evmevel.view.popup;

import android.os.Handler;
import android.os.Message;

import com.evmevel.service.CallbackReceiver;

import java.util.List;

class AbuseListHandler extends Handler {

    final FlagPopup owner;
    final CallbackReceiver host;

    AbuseListHandler(FlagPopup owner, CallbackReceiver host) {
        this.owner = owner;
        this.host = host;
    }

    @Override
    public void handleMessage(Message msg) {
        owner.abuseTypes = (List)msg.obj;
        owner.populateAbuseButtons(host);
    }
}
