package com.evmevel.activity;

import android.widget.CompoundButton;

class AskTabAccessCheckListener implements CompoundButton.OnCheckedChangeListener{
    final AskTab tab;

    AskTabAccessCheckListener(AskTab tab) {
        this.tab = tab;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Mirrors the checkbox into the tab's public access setting.
        tab.setPublicAccessEnabled(isChecked);
    }
}
