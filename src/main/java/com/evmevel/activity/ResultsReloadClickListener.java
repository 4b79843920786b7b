/*
 * Click handler that calls reload on the results tab it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class ResultsReloadClickListener
    implements android.view.View.OnClickListener
{

    ResultsReloadClickListener(ResultsTab resultstab)
    {
        tab = resultstab;
    }

    public void onClick(View view)
    {
        tab.reload();
    }

    final ResultsTab tab;
}
