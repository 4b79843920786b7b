/*
 * Click handler that passes the string captured at construction to the owning
 * ConversationAdapter's showMessage.
 */
package com.evmevel.adapter;

import android.view.View;

class ReportClickListener implements View.OnClickListener {

    final ConversationAdapter owner;
    final String value;

    ReportClickListener(ConversationAdapter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    public void onClick(View view) {
        owner.showMessage(value);
    }
}
