/*
 * Click handler that selects, on the holder's activity, the tab whose index is stored in that same
 * holder.
 */
package com.evmevel.activity;

import android.view.View;

class ListItemClickListener
    implements android.view.View.OnClickListener
{

    ListItemClickListener(MainTabHolder maintabholder)
    {
        holder = maintabholder;
    }

    public void onClick(View view)
    {
        holder.activity.selectTab(holder.tabIndex);
    }

    final MainTabHolder holder;
}
