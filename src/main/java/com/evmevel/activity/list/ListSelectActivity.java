/*
 * Shows a list of named items and returns the one the user taps to the calling activity. onCreate
 * attaches a lazily built adapter to the list, then starts a background thread that asks the
 * subclass for items through fetchItems. The results go back to the UI thread, which fills the
 * adapter, hides the progress view and calls the onItemsLoaded hook. A failed fetch hides the
 * progress view and shows a network toast instead. Tapping a row ends the activity with RESULT_OK
 * and the item stored under the "list_sel" extra.
 */
package com.evmevel.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.model.base.BaseNamedObject;

import java.util.List;

public abstract class ListSelectActivity<B extends BaseNamedObject> extends BaseActivity {

	View progressView;
	ListSelectAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayout(R.layout.list_select);
		
		setupList();
		startLoading();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		getAdapter();
	}
	
	private BaseAdapter getAdapter() {
		if (adapter == null)
			adapter = new ListSelectAdapter(this);
		return adapter;
	}
	
	private void setupList() {
		progressView = findViewById(R.id.progress);
		final ListView list = (ListView) findViewById(R.id.list);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes the list that showItems gave the adapter, whose elements
				// are of type B.
				B item = (B) adapter.itemAt(position);
				onItemSelected(item);
			}
		});
		list.setAdapter(getAdapter());
	}
	
	private void startLoading() {
		progressView.setVisibility(View.VISIBLE);
		try {
			new Thread(
					new Runnable() {
						@Override
						public void run() {
							try {
								List<B> items = fetchItems();
								showItems(items);
							}
							catch (Exception e) {
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressView.setVisibility(View.GONE);
										Toast.makeText(ListSelectActivity.this, R.string.problemConnectingToNetwork, Toast.LENGTH_LONG).show();
									}
								});
							}
						}
					}
				).start();
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * The adapter, the progress view and the onItemsLoaded hook are updated on the UI thread, in
	 * that order.
	 */
	private void showItems(final List<B> items) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.items = items;
				adapter.notifyDataSetChanged();
				progressView.setVisibility(View.GONE);
				onItemsLoaded(items);
			}
		});
	}
	
	protected abstract List<B> fetchItems();
	
	protected void onItemsLoaded(List<B> items) {
	}
	
	protected void onItemSelected(B item) {
		Intent data = new Intent();
		// The item goes back as an Intent extra; EditLocationSettingsActivity reads it back with
		// getParcelableExtra.
		data.putExtra("list_sel", item);
		setResult(RESULT_OK, data);
		finish();
	}
	
}
