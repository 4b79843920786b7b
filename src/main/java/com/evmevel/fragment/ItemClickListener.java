package com.evmevel.fragment;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Hands the intent of the chosen ShareTarget to the fragment.
 */
class ItemClickListener implements DialogInterface.OnClickListener {

    final ImageChangeFragment imageChangeFragment;
    final ArrayList items;

    ItemClickListener(ImageChangeFragment listener, ArrayList listItems) {
        imageChangeFragment = listener;
        items = listItems;
    }

    /**
     * This method will be invoked when an item in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The position of the clicked item.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list must hold ShareTarget objects in the dialog's order, because which is used
        // directly as the list index.
        imageChangeFragment.handleIntent(((com.evmevel.fragment.ShareTarget) items.get(which)).intent, 6);
    }
}
