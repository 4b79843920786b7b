/*
 * Fetch task for the user search. When the list arrives, it runs the base class's post-execute
 * step, hides the activity's progress view, replaces the adapter's items with the results and
 * refreshes the list.
 */
package com.evmevel.activity.friends;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.FetchListTask;

import java.util.List;

class SearchUsersTask extends FetchListTask {
    final SearchOAUsersActivity activity;

    SearchUsersTask(final SearchOAUsersActivity activity, final CallbackReceiver receiver) {
        super(receiver);
        this.activity = activity;
    }

	@Override
    protected void onPostExecute(final Object result) {
        final List users = (List) result;
        showResults(users);
    }

    protected void showResults(List users) {
        super.onPostExecute(users);
        activity.progressView.setVisibility(View.GONE);
        activity.userAdapter.setItems(users);
        activity.userAdapter.notifyDataSetChanged();
    }
}
