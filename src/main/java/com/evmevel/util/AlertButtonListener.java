/*
 * Handles a click on one service-alert button: passes the button and the alert's key to
 * AlertHelper.handleAlertAction, then cancels the dialog whether or not an action ran.
 */
package com.evmevel.util;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

import com.evmevel.service.CallbackReceiver;

final class AlertButtonListener implements OnClickListener {
	final CallbackReceiver host;
	final Choice button;
	final ItemData alert;
	AlertButtonListener(CallbackReceiver host, Choice button, ItemData alert) {
		this.host = host;
		this.button = button;
		this.alert = alert;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertHelper.handleAlertAction(host, button, alert.key);
		dialog.cancel();
	}
}
