/*
 * Fetch task whose result list is shown in a ReportPopup for the fragment's current question,
 * flagged with whether the session user is a moderator.
 */
package com.evmevel.fragment;

import android.os.Handler;

import com.evmevel.UserSession;
import com.evmevel.activity.BaseActivity;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.FetchMessagesTask;
import com.evmevel.view.popup.ReportPopup;

import java.util.List;

class VoteResultLoadTask extends FetchMessagesTask {
	final VoteControlsFragment fragment;

	VoteResultLoadTask(VoteControlsFragment fragment,
			CallbackReceiver receiver, Handler handler) {
		super(receiver, handler);
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		// Hands the finished result on to postMessages as a List.
		postMessages((List) result);
	}

	@Override
	protected void postMessages(List result) {
		// The activity's HTTP service is passed both to the popup's constructor and to showPopup.
		new ReportPopup(((BaseActivity) this.fragment.getActivity()).getHttpService(),
				this.fragment.question.getId(),
				UserSession.getInstance().isModerator(), true, result).showPopup(((BaseActivity) this.fragment
						.getActivity()).getHttpService());
	}
}
