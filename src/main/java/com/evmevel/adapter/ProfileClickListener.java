/*
 * Click handler that calls showMessage with the author of owner.question, read at click time
 * rather than when the listener is made.
 */
package com.evmevel.adapter;

import android.view.View;

class ProfileClickListener implements View.OnClickListener {

    final ConversationAdapter owner;

    ProfileClickListener(ConversationAdapter owner) {
        this.owner = owner;
    }

    public void onClick(View view) {
        owner.showMessage(owner.question.getUser().getUserId());
    }
}
