package com.evmevel.activity;

import android.widget.CompoundButton;

class AskTabAccessCheckListener implements CompoundButton.OnCheckedChangeListener{
    final AskTab tab;

    AskTabAccessCheckListener(AskTab tab) {
        this.tab = tab;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Selects or clears all friends as the box is checked.
        AskTab.access$700(tab, isChecked);
    }
}
