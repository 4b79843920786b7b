/*
 * List item handler that toggles the category selection for the tapped view and position on the
 * vote tab.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AdapterView;

class VoteItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    VoteItemClickListener(VoteTab votetab)
    {
        tab = votetab;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        tab.toggleCategorySelection(view, i);
    }

    final VoteTab tab;
}
