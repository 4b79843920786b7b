/*
 * Handles taps in the plain results list. Positions at or past the adapter count load the next
 * page. Other positions cancel loading and open the result unless its item is disabled.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;

class ResultsPlainItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ResultsPlainItemClickListener(ResultsTab resultstab)
    {
        tab = resultstab;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Example: with 20 items the last index is 19, so position 20 is the footer.
        if(i >= tab.resultsAdapter.getCount())
        {
            tab.resultsAdapter.loadNextPage();
            return;
        }
        tab.resultsAdapter.cancelLoad();
        // Loading stops; disabled questions are not opened.
        if(!tab.resultsAdapter.itemAt(i).isDisabled())
            tab.openResult(i);
    }

    final ResultsTab tab;
}
