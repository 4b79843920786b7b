package com.evmevel.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens a conversation for the tapped result row.
 */
class ResultsItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    ResultsItemClickListener(ResultsTab resultstab)
    {
        tab = resultstab;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Positions past the last item belong to the "load more" footer
        if(i >= tab.conversationAdapter.getCount())
        {
            tab.conversationAdapter.loadNextPage();
            return;
        }
        // Loading stops and the list images are released before the conversation starts.
        tab.conversationAdapter.cancelLoad();
        tab.conversationAdapter.clearImages();
        try
        {
            // Any exception is logged and dropped, so a failed start does not escape the click
            // handler.
            tab.startConversation(i);
            return;
        }
        catch(Exception exception)
        {
            Log.e("ResultsTab::", "ERROR starting conversation. ", exception);
        }
    }

    final ResultsTab tab;
}
