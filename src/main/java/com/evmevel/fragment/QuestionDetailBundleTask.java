/*
 * QuestionDetailAdapter subclass that wires load events to the fragment. A loaded question shows
 * all votes, a refresh shows only comments, and loaded answers store the question in the
 * activity's args.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.os.Handler;

import com.evmevel.adapter.QuestionDetailAdapter;
import com.evmevel.service.CallbackReceiver;

class QuestionDetailBundleTask extends QuestionDetailAdapter {

	QuestionDetailBundleTask(QuestionDetailTabFragment fragment,
			Handler handler, CallbackReceiver callback) {
		super(handler, callback);
		this.fragment = fragment;
	}

	@Override
	protected void onQuestionLoaded() {
		this.fragment.showAllVotes();
	}

	@Override
	protected void onRefresh() {
		this.fragment.showJustComments();
	}

	@Override
	protected void onAnswersLoaded(int position) {
		Bundle args = this.activity.getCurrentArgs();
		if (args == null)
			args = new Bundle();

		// For example, notifyNum 5 and position 2 set 3 notifications; a negative position leaves
		// the count as it is.
		if (position >= 0) {
			this.question.setNumNotifications(this.fragment.notifyNum - position);
		}

		args.putParcelable("QUESTION", this.question);
		this.activity.setCurrentArgs(args);
	}

	final QuestionDetailTabFragment fragment;
}
