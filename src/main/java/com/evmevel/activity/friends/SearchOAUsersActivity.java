/*
 * Screen that searches for users by a typed phrase and lists the matches. initViews wires both the
 * search button and the text field's Enter key to startSearch, and binds one ContactSelectAdapter
 * to the list. startSearch runs a SearchUsersTask, which later fills that same adapter and hides
 * the progress view. The package-private fields are read by those listeners and the task, which
 * sit in the same package.
 */
package com.evmevel.activity.friends;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.adapter.ContactSelectAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.tasks.FetchListTask;

public class SearchOAUsersActivity extends BaseActivity {
    private ListView userList;
    EditText searchText;
    View progressView;
    ContactSelectAdapter userAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.searchoausers, R.string.search);

        initViews();
    }

    private void initViews() {
        progressView = findViewById(R.id.progress);
        searchText = (EditText) findViewById(R.id.searchText);
        findViewById(R.id.searchButton).setOnClickListener(new SearchClickListener(this));
        searchText.setOnKeyListener(new SearchKeyListener(this));

        userList = (ListView) findViewById(R.id.userList);
        userAdapter = new ContactSelectAdapter(this);
        userList.setAdapter(userAdapter);
    }
    
    /**
     * Shows the spinner, clears the earlier matches and searches for the trimmed phrase; a blank
     * phrase changes nothing.
     * SearchUsersTask hides the spinner again when results arrive.
     */
    final void startSearch() {
        final String phrase = searchText.getText().toString().trim();
        if (phrase.length() > 0){
            progressView.setVisibility(View.VISIBLE);
            Analytics.logSearchClick();
            // Clearing before the task starts means no earlier matches stay visible while the new
            // search is pending.
            userAdapter.clear();
            createSearchTask().execute(phrase);
        }
    }

	private FetchListTask createSearchTask() {
		return new SearchUsersTask(this, getHttpService());
	}
}
