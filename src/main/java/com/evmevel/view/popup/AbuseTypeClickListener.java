/*
 * Click listener for one abuse-type button: it keeps the Report that the button stands for and
 * passes it, with the host's context, to FlagPopup.onAbuseSelected.
 */
package com.evmevel.view.popup;

import android.view.View;

import com.evmevel.model.Report;
import com.evmevel.service.CallbackReceiver;

class AbuseTypeClickListener implements View.OnClickListener {

    final FlagPopup owner;
    final CallbackReceiver host;
    final Report abuseType;

    AbuseTypeClickListener(FlagPopup owner, CallbackReceiver host, Report abuseType) {
        this.owner = owner;
        this.host = host;
        this.abuseType = abuseType;
    }

    @Override
    public void onClick(View view) {
        owner.onAbuseSelected(host.getContext(), abuseType);
    }
}
