package com.evmevel.adapter;

import android.view.View;

import com.evmevel.model.Friend;

/**
 * This simply implements the listener for on click to bind
 * the current invited object to the adapter.
 */
class ItemClickListener2 implements View.OnClickListener
{

    /**
     * This simply saves the containing adapter and item being clicked.
     * @param owner the calling adapter
     * @param item the friend item being clicked
     */
    ItemClickListener2(ContactListAdapter owner, Friend item)
    {

        this.owner = owner;
        this.item = item;

    }

    /**
     * This is called when a button's clicked.
     * @param view the button being clicked.
     */
    @Override
    public void onClick(View view)
    {

        // Each row gets its own listener, so the friend here is the one bound to the clicked row,
        // not a shared selection.
        owner.sendInvite(item);

    }

    final Friend item;

    final ContactListAdapter owner;

}
