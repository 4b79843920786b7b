/*
 * Click listener that clears the current selection of the ask tab's tab widget.
 */
package com.evmevel.activity;

import android.view.View;

class AskTabRemoveViewListener implements View.OnClickListener {
    final AskTab tab;

    AskTabRemoveViewListener(AskTab tab) {
        this.tab = tab;
    }

    @Override
    public void onClick(View v) {
        // getSelectedView can give null when no tab is selected, and the check then skips
        // deselection.
        View view = tab.tabWidget.getSelectedView();
        if (view != null) {
            tab.tabWidget.deselectTab(view);
        }
    }
}
