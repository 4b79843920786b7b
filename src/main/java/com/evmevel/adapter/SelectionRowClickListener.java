/*
 * Row click handler that forwards the row's check box and the position it was bound at to the
 * adapter's bindCheckBox, so tapping anywhere on the row acts on its box.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.view.items.LoadingItemHolder;

class SelectionRowClickListener implements View.OnClickListener {
    final SelectableContactAdapter owner;
    final LoadingItemHolder row;
    final int position;

    SelectionRowClickListener(SelectableContactAdapter owner, LoadingItemHolder container, int position) {
        this.owner = owner;
        this.row = container;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        owner.bindCheckBox(row.checkBox, position);
    }
}
