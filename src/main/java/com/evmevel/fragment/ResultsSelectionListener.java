/*
 * Passes the index of a tapped row to the results fragment's helped-item handler; the view and row
 * id are ignored.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AdapterView;

class ResultsSelectionListener implements AdapterView.OnItemClickListener {

    private final ResultsTabFragment fragment;

    ResultsSelectionListener(ResultsTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        fragment.onHelpedItemClick(index);
    }
}
