/*
 * Turns the index of the tapped item in the photo choice dialog into the matching
 * PhotoChoiceDialog action.
 */
package com.evmevel.view.popup;

import android.content.DialogInterface;

class ChooseActionListener implements DialogInterface.OnClickListener {

    final PhotoChoiceDialog owner;

    ChooseActionListener(PhotoChoiceDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                owner.takeNewPhoto();
                break;
            case 1:
                owner.useExistingPhoto();
                break;
            // Index 2 is the search item only when search is enabled; without search the options
            // array has three entries and index 2 is Cancel, so the dialog is cancelled.
            case 2:
                if (owner.isSearchEnabled) {
                    owner.searchOnline();
                } else {
                    dialog.cancel();
                }
                break;
            // Index 3 exists only when search is enabled, and then it is Cancel.
            case 3:
                dialog.cancel();
                break;
        }
    }
}
