/*
 * Click handler that passes the user id of the item captured at construction to the owning
 * ConversationAdapter's showMessage when the view is tapped.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.User;

class ChooseItemListener implements View.OnClickListener {

    final ConversationAdapter owner;
    final User item;

    ChooseItemListener(ConversationAdapter owner, User item) {
        this.owner = owner;
        this.item = item;
    }

    public void onClick(View view) {
        owner.showMessage(item.getUserId());
    }
}
