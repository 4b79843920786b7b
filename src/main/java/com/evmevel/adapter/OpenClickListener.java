/*
 * Click handler that shows the string captured at construction through the owning
 * ConversationAdapter's showToast.
 */
package com.evmevel.adapter;

import android.view.View;

class OpenClickListener implements View.OnClickListener {

    final ConversationAdapter owner;
    final String value;

    OpenClickListener(ConversationAdapter owner, String value) {
        this.owner = owner;
        this.value = value;
    }

    public void onClick(View view) {
        owner.showToast(value);
    }
}
