/*
 * Action task started by InviteListAdapter.inviteWithProgress that, when done, updates the friend
 * and the row it was started from: success flags the friend and swaps the progress view for the
 * success text, while failure clears the flag, brings the button back and shows an error dialog.
 */
package com.evmevel.adapter;

import android.view.View;

import com.evmevel.R;
import com.evmevel.model.Friend;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ActionTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.view.items.ActionItemHolder;

class InviteResultTask extends ActionTask {

	final InviteListAdapter owner;
	final Friend contact;
	final ActionItemHolder holder;

	InviteResultTask(InviteListAdapter owner, CallbackReceiver service,
			Friend contact, ActionItemHolder holder) {

		super(service);
		this.owner = owner;
		this.contact = contact;
		this.holder = holder;
	}

	protected void onPostExecute(Object result) {
		showResult((Boolean) result);
	}

	protected void showResult(Boolean result) {
		if (result) {
			// Setting the flag makes later binds of this friend show the row as already invited.
			contact.setFlagged(true);
			holder.divider.setVisibility(View.GONE);
			holder.subtitleView.setVisibility(View.VISIBLE);
		} else {
			contact.setFlagged(false);
			holder.divider.setVisibility(View.GONE);
			holder.actionButton.setVisibility(View.VISIBLE);

			AlertHelper.createAlertDialog(owner.service.getContext(),
					R.string.inviteError, R.string.inviteErrorMessage).show();
		}
	}
}
