/*
 * Item click handler that opens a conversation when a tapped comment row has text.
 */
package com.evmevel.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.evmevel.model.Comment;
import com.evmevel.util.StringUtil;

class QuestionDetailItemClickListener implements AdapterView.OnItemClickListener {

	QuestionDetailItemClickListener(QuestionDetailTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View arg1, int position,
			long arg3) {
		// Positions 0 and 1 are skipped; from position 2 on, a null item or one with empty comment
		// text is ignored as well.
		if (2 <= position) {
			Comment conversation = this.fragment.answersAdapter.getItem(position);
			if (conversation != null && !StringUtil.isNullOrEmpty(conversation.getComment())) {
				this.fragment.answersAdapter.openConversation(position, conversation);
			}
		}
	}

	final QuestionDetailTabFragment fragment;
}
