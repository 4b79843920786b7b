/*
 * Click handler that calls toggleFlagVisibility on the vote tab it was built with.
 */
package com.evmevel.activity;

import android.view.View;

class VoteRefreshClickListener
    implements android.view.View.OnClickListener
{

    VoteRefreshClickListener(VoteTab votetab)
    {
        tab = votetab;
    }

    public void onClick(View view)
    {
        tab.toggleFlagVisibility();
    }

    final VoteTab tab;
}
