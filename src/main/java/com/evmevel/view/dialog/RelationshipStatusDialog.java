package com.evmevel.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evmevel.R;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.task.WebServiceTask;

import java.util.Arrays;

/**
 * Shows the relationship statuses with the user's present one checked (opened as it is built);
 * the one tapped is saved for the user by its id, its place in the list.
 */
public class RelationshipStatusDialog implements DialogInterface.OnClickListener {

	private final AlertDialog dialog;

	public RelationshipStatusDialog(Activity activity, String status) {
		String[] statuses = activity.getResources().getStringArray(R.array.relationshipStatuses);
		dialog = new AlertDialog.Builder(activity).setTitle(R.string.relationshipStatus)
				.setSingleChoiceItems(statuses, Math.max(0, Arrays.asList(statuses).indexOf(status)), this)
				.setNegativeButton(R.string.cancel, null).create();
		dialog.show();
	}

	public boolean isOpen() {
		return dialog.isShowing();
	}

	@Override
	public void onClick(DialogInterface di, int which) {
		new SaveStatusTask().start(String.valueOf(which));
		dialog.dismiss();
	}

	/** Saves the status id, params[0]. */
	static class SaveStatusTask extends WebServiceTask<String, WebServiceResponse> {
		@Override
		protected WebServiceResponse doInBackground(String... params) {
			return new WebServiceResponse(call(RequestMethod.POST, "/users/update", "relationship_status_id", params[0]));
		}
	}
}
