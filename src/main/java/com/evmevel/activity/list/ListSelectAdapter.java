/*
 * Serves a list screen's items to its list view as one-line rows that show each item's name. The
 * items stay null, and the list stays empty, until the screen assigns them.
 */
package com.evmevel.activity.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evmevel.model.base.BaseNamedObject;

import java.util.List;

/**
 * The rows of a list screen: each item's name; the screen sets the items once they are loaded.
 */
class ListSelectAdapter extends BaseAdapter {

	final ListSelectActivity<?> activity;
	List<? extends BaseNamedObject> items;

	ListSelectAdapter(ListSelectActivity<?> activity) {
		this.activity = activity;
	}

	BaseNamedObject itemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		// Null items means nothing is loaded yet, so the count is zero and no row is asked for.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View recycled, ViewGroup parent) {
		// A recycled row can be reused as it is, because every row here comes from the same
		// one-TextView platform layout.
		TextView row = (TextView) (recycled != null ? recycled
				: activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false));
		row.setText(itemAt(position).getName());
		return row;
	}
}
