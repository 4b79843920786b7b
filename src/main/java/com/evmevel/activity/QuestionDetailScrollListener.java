/*
 * Shows a footer once the list is scrolled past its first row and hides it again at the top.
 */
package com.evmevel.activity;

import android.view.View;
import android.widget.AbsListView;

class QuestionDetailScrollListener implements AbsListView.OnScrollListener {
    final View footer;
    final QuestionDetailActivity activity;

    QuestionDetailScrollListener(QuestionDetailActivity activity, View footer) {
        this.activity = activity;
        this.footer = footer;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: firstVisibleItem 3 makes the footer visible and 0 makes it gone. The current
        // visibility is checked first, so repeated scroll events skip redundant updates.
        if(firstVisibleItem > 0) {
            if(footer.getVisibility() != View.VISIBLE)
                footer.setVisibility(View.VISIBLE); // show the footer
        } else if(View.GONE != footer.getVisibility())
            footer.setVisibility(View.GONE); // hide the footer
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
