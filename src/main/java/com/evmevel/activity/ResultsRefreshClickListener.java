/*
 * Click handler that calls refresh on the results tab it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class ResultsRefreshClickListener
    implements android.view.View.OnClickListener
{

    ResultsRefreshClickListener(ResultsTab resultstab)
    {
        tab = resultstab;
    }

    public void onClick(View view)
    {
        tab.refresh();
    }

    final ResultsTab tab;
}
