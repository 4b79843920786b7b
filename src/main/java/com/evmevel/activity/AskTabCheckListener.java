/*
 * Checkbox listener that forwards each checked-state change to the ask tab, which selects or
 * clears all contacts to match.
 */
package com.evmevel.activity;

import android.widget.CompoundButton;

class AskTabCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AskTab tab;

    AskTabCheckListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        tab.selectAllContacts(isChecked);
    }
}
