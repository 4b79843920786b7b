/*
 * FetchNotificationsTask subclass that parses the response body as a count and stores it on the
 * fragment. The friend requests badge is shown only when the count is positive.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FetchNotificationsTask;
import com.evmevel.util.StringUtil;

class ProfileCountTask extends FetchNotificationsTask {

	ProfileCountTask(ProfileTabFragment fragment,
			CallbackReceiver receiver) {
		super(receiver);
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		onResult((ServiceResult)result);
	}

	protected void onResult(ServiceResult result) {
		if (result.isSuccess()) {
			String count = result.getBody();
			// A null or empty body counts as zero, so the badge is hidden.
			if (StringUtil.isNullOrEmpty(count)) {
				count = "0";
			}

			// For example, a body of "4" sets notifyCount to 4 and the badge text to "4".
			this.fragment.notifyCount = Integer.valueOf(count);
			if (this.fragment.notifyCount > 0) {
				this.fragment.friendRequestsIndicator.setText("" + this.fragment.notifyCount);
				this.fragment.friendRequestsLayout.setVisibility(View.VISIBLE);
			} else {
				this.fragment.friendRequestsLayout.setVisibility(View.GONE);
			}
		}
	}

	final ProfileTabFragment fragment;
}
