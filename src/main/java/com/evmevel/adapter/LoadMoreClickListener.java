/*
 * Click handler that raises the friends questions adapter's limit field by 10 on each click.
 */
package com.evmevel.adapter;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {

    final FriendsQuestionsAdapter adapter;

    LoadMoreClickListener(FriendsQuestionsAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        adapter.limit += 10;
    }
}
