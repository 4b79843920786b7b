/*
 * Click handler that asks the owning ContactListAdapter2 to bind the holder's checkbox for the
 * cursor position captured when the listener was made.
 */
package com.evmevel.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

    final ContactListAdapter2 owner;
    final ViewHolder holder;
    final int position;  // contacts cursor position

    ItemClickListener(ContactListAdapter2 owner, ViewHolder holder, int position) {
        this.owner = owner;
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        owner.bindCheckBox(holder.check, position);
    }
}
