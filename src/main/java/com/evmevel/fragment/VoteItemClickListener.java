/*
 * Passes the tapped row's view and position to the vote fragment's toggleCategory on each item
 * click; the row id is ignored.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AdapterView;

class VoteItemClickListener implements AdapterView.OnItemClickListener {
    private final VoteTabFragment fragment;

    VoteItemClickListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.toggleCategory(view, position);
    }
}
