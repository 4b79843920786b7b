/*
 * Item click handler for the friend question list. A tap past the adapter's items calls loadMore;
 * a tap on an item sends the questions with that item first.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

class FriendQuestionItemClickListener implements AdapterView.OnItemClickListener {

	FriendQuestionItemClickListener(FriendQuestionTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position, long arg3) {
		if (position >= this.fragment.adapter.getCount()) {
			this.fragment.adapter.loadMore(this.fragment.joinFriendIds());
		} else {
			this.fragment.listView.setOnItemClickListener(null);
			ArrayList leading = new ArrayList();

			//reposition selected item at the beginning
			leading.add(this.fragment.adapter.getItem(position));
			// For example, items A, B, C and position 1 give B, A, C; the entry is removed from
			// the list that getItems returns.
			this.fragment.adapter.getItems().remove(position);
			leading.addAll(this.fragment.adapter.getItems());

			this.fragment.sendQuestions(leading);
			this.fragment.listView.setOnItemClickListener(this.fragment.itemClickListener);
		}
	}

	final FriendQuestionTabFragment fragment;
}
