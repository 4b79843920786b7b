/*
 * Passes the position of a tapped row to the results fragment's asked-item handler; the row view
 * and id are not used.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AdapterView;

class ResultsItemClickListener implements AdapterView.OnItemClickListener {

    private final ResultsTabFragment fragment;

    ResultsItemClickListener(ResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View item, int position, long id) {
        fragment.onAskedItemClick(position);
    }
}
