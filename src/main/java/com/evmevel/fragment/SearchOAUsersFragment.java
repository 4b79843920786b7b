/*
 * Searches users by a typed term and lists the results. A search starts from the button, from
 * Enter or DPAD centre in the field, or on resume when the arguments carry "src_txt" text. Each
 * search shows the progress view, clears the adapter and starts a request whose callback hides the
 * keyboard and progress and fills the adapter.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.UserListAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.User;
import com.evmevel.task.SearchUsersRequest;
import com.evmevel.util.StringUtil;

import java.util.List;

public class SearchOAUsersFragment extends TabFragment {

	EditText searchText;
	View progressView;
	
	UserListAdapter userAdapter;
	private ListView userList;
	
	public SearchOAUsersFragment() {
		this(null);
	}
	
	public SearchOAUsersFragment(Bundle args) {
		super(R.layout.searchoausers, R.string.search);
		setArguments(args);
	}
	
	/**
	 * Arguments stay null for empty text, so onResume then runs no automatic search; otherwise tab
	 * index 8 is shown with the text.
	 */
	public static void show(MainActivity activity, String sourceText) {
		if (activity != null)
		{
			Bundle args = null;
			if (!StringUtil.isNullOrEmpty(sourceText))
			{
				args = new Bundle();
				args.putString("src_txt", sourceText);			
			}
			activity.showTab(8, args);
		}
	}
	
	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {
		progressView = view.findViewById(R.id.progress);
		searchText = (EditText) view.findViewById(R.id.searchText);
		view.findViewById(R.id.searchButton).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				search();
			}
		});
		searchText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean consume = false;
				// Only key-down of the two confirm keys is consumed; every other key returns false
				// so typing works normally.
				if (event.getAction() == KeyEvent.ACTION_DOWN)
	            {
	                switch (keyCode)
	                {
	                case KeyEvent.KEYCODE_DPAD_CENTER:
	                case KeyEvent.KEYCODE_ENTER:
	                    hideSoftInput(searchText);
	                    search();
	                    consume = true;
	                    break;
	                }
	            }
				return consume;
			}
		});
		
		userList = (ListView) view.findViewById(R.id.userList);
		// The adapter exists only when the main activity is present; setAdapter still runs,
		// possibly with null.
		MainActivity activity = getMainActivity();
		if (activity != null)
		{
			userAdapter = new UserListAdapter(activity);
		}
        userList.setAdapter(userAdapter);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to this tab with "src_txt" set overwrites the field
		// and repeats that search.
		loadSearchText();
	}
	
	private void loadSearchText()
	{
		Bundle args = getArguments();
		if (args != null && args.containsKey("src_txt"))
		{
			String sourceText = args.getString("src_txt");
			if (!StringUtil.isNullOrEmpty(sourceText))
			{
				searchText.setText(sourceText);
				search();
			}
		}
	}

	final void search() {
		progressView.setVisibility(View.VISIBLE);
		// The term is trimmed, and an empty term is still sent as a search.
		String searchTerm = searchText.getText().toString().trim();
        if (searchTerm != null) {
            Analytics.logSearchClick();
            userAdapter.clearUsers();
            createSearchCallback().start(new String[] { 
                    searchTerm, 
            		});
        }
    }
	
	/**
	 * The callback replaces the adapter's users with the response and redraws the list.
	 */
	private SearchUsersRequest createSearchCallback() {
        return new SearchUsersRequest() {
            @Override
            protected void onResult(List<User> response) {
            	hideSoftInput(searchText);
            	progressView.setVisibility(View.GONE);
            	userAdapter.setUsers(response);
            	userAdapter.notifyDataSetChanged();
            }
        };
    }
}
