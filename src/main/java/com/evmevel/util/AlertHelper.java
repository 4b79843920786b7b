package com.evmevel.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.MarkReadTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility methods to display alert dialogs with generic callbacks.
 * 
 */
public class AlertHelper {
	private static final String TAG = AlertHelper.class.getSimpleName(); 

	//Create a dialog from the given string resource Ids.
	public static AlertDialog createAlertDialog(Context context, int title, int message) {
		return createAlertDialog(context, context.getString(title), context.getString(message));
	}

	//Create an alert dialog with the given strings.
	public static AlertDialog createAlertDialog(Context context, String title, String content) {
		return createAlertDialog(context, title, content, null);
	}

	//Create a dialog from the given string resource Ids and call the listener on the next button click.
	public static AlertDialog createAlertDialog(Context context, int title, int message, OnClickListener next) {
		return createAlertDialog(context, context.getString(title), context.getString(message), next);
	}

	//Create a dialog and call the listener on the next button click.
	public static AlertDialog createAlertDialog(Context context, String title, String message, OnClickListener next) {
		AlertDialog.Builder alert;

		alert = new AlertDialog.Builder(context);
		// A null or empty title leaves the dialog untitled.
		if (!StringUtil.isNullOrEmpty(title))
			alert.setTitle(title);
		alert.setMessage(message);
		alert.setNeutralButton(R.string.OK, new DismissSharedListener(next));
		// Kept so that DismissSharedListener closes this dialog when OK is tapped; each call
		// replaces the previous one.
		activeDialog = alert.create();

		return activeDialog;
	}

	static AlertDialog activeDialog;

	/**
	 * Create and show an alert dialog with the given message.
	 * 
	 * @param context the current context
	 * @param message resource ID to be displayed in the dialog
	 */
	public static void showMessage(Context context, int message) {
		showMessage(context, context.getString(message));
	}

	public static void showMessage(Context context, String message) {
		showMessage(context, message, null);
	}

	/**
	 * Create and show an alert dialog with the given message and {@link OnClickListener}.
	 * 
	 * @param context the current context
	 * @param message resource ID to be displayed in the dialog
	 * @param listener optional listener to call when the action button is clicked
	 */
	public static void showMessage(Context context, int message, OnClickListener listener) {
		showMessage(context, context.getString(message), listener);
	}

	/**
	 * Shown at once and not stored in activeDialog, so DismissChainListener closes the clicked
	 * dialog itself.
	 */
	public static void showMessage(Context context, String message, OnClickListener listener) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		alert.setMessage(message).setNeutralButton(R.string.OK, new DismissChainListener(listener)).create().show();
	}

	/**
	 * Show the indeterminate progress dialog.
	 * 
	 * @param host the current activity/application context
	 * @return the progress dialog
	 */
	public static ProgressDialog showProgress(Context host) {
		// Null title and message give a bare spinner; the caller must dismiss the returned dialog.
		return ProgressDialog.show(host, (String) null, null);
	}

	/**
	 * Show a confirmation dialog with the given message, a positive button and a cancel
	 * button. The negative listener runs after the dialog has been dismissed.
	 * 
	 * @param host supplies the context for the dialog
	 * @param message the dialog confirmation question, for example, "Delete email?"
	 * @param buttonConfirm resource Id of the positive button title
	 * @param listener the optional positive {@link OnClickListener}
	 * @param negativeListener the optional negative {@link OnClickListener}
	 * @return the shown {@link AlertDialog}
	 */
	public static AlertDialog showConfirmDialog(CallbackReceiver host, String message, int buttonConfirm, OnClickListener listener, OnClickListener negativeListener) {
		// The positive listener is attached directly, so no dismiss is added before it runs.
		AlertDialog dialog = new AlertDialog.Builder((Context) host.getCallback()).setMessage(message).setPositiveButton(buttonConfirm, listener)
				.setNegativeButton(R.string.cancel, new CancelDismissListener(negativeListener))
				.create();
		dialog.show();
		return dialog;
	}

	/**
	 * Show a confirmation dialog with the given message, a positive button and a cancel
	 * button.
	 * 
	 * @param host supplies the context for the dialog
	 * @param message resource ID of the dialog's content string
	 * @param buttonConfirm resource Id of the positive button title
	 * @param listener the optional positive {@link OnClickListener}
	 * @return the shown {@link AlertDialog}
	 */
	public static AlertDialog showConfirmDialog(CallbackReceiver host, int message, int buttonConfirm, OnClickListener listener) {
		// No negative listener: Cancel only dismisses.
		return showConfirmDialog(host, message, buttonConfirm, listener, null);
	}

	/**
	 * Show a confirmation dialog with the given message, a positive button and a cancel
	 * button. The negative listener runs after the dialog has been dismissed.
	 * 
	 * @param host supplies the context for the dialog
	 * @param message resource ID of the dialog's content string
	 * @param buttonConfirm resource Id of the positive button title
	 * @param listener the optional positive {@link OnClickListener}
	 * @param negativeListener the optional negative {@link OnClickListener}
	 * @return the shown {@link AlertDialog}
	 */
	public static AlertDialog showConfirmDialog(CallbackReceiver host, int message, int buttonConfirm, OnClickListener listener, OnClickListener negativeListener) {
		AlertDialog dialog = new AlertDialog.Builder((Context) host.getCallback()).setMessage(message).setPositiveButton(buttonConfirm, listener)
				.setNegativeButton(R.string.cancel, new DismissForwardListener(negativeListener))
				.create();
		dialog.show();
		return dialog;
	}

	/**
	 * The flag is set as soon as the fetch starts, whatever its outcome, so alerts are requested
	 * at most once while the session flag stays true.
	 */
	public static void checkAlerts(CallbackReceiver host) {
		if (!UserSession.isSessionFlag()) {
			new AlertFetchTask(host, host).execute(new String[0]);
			UserSession.setSessionFlag(true);
		}
	}

	/**
	 * Parse the service alerts and display the first one.
	 * 
	 * @param json the JSON formatted alerts to display
	 * @param host host for callbacks related to item taps
	 */
	public static void showAlerts(CallbackReceiver host, String json) {
		if (!StringUtil.isNullOrEmpty(json)) {
			List<ItemData> alerts = new ArrayList<ItemData>();

			// parse out the alerts
			try {
				JSONObject jobj;
				JSONObject data;
				JSONArray items;
				JSONObject item;

				// Alerts parsed before a JSON error are still shown.
				jobj = new JSONObject(json);
				if (jobj.has("data")) {
					data = jobj.getJSONObject("data");
					if (data.has(AlertKeys.alertKey)) {
						items = data.getJSONArray(AlertKeys.alertKey);
						for (int i = 0; i < items.length(); i++) {
							ItemData alert = new ItemData();
							// Added before its fields are read, so an item that fails midway stays
							// in the list partly filled.
							alerts.add(alert);

							item = items.getJSONObject(i);
							if (item.has(AlertKeys.titleKey))
								alert.name = item.getString(AlertKeys.titleKey);
							if (item.has(AlertKeys.textKey))
								alert.url = item.getString(AlertKeys.textKey);
							if (item.has(AlertKeys.idKey))
								alert.key = item.getString(AlertKeys.idKey);
							if (item.has(AlertKeys.buttonsKey)) {
								// Buttons are nested as buttons.button; each button needs text,
								// url and action, or parsing stops here.
								JSONArray butons = item.getJSONObject(AlertKeys.buttonsKey).getJSONArray(AlertKeys.buttonKey);
								alert.entries = new ArrayList<Choice>();
								for (int b = 0; b < butons.length(); b++) {
									JSONObject buton = butons.getJSONObject(b);
									Choice buttonar = new Choice();
									buttonar.title = buton.getString(AlertKeys.textKey);
									buttonar.description = buton.getString(AlertKeys.urlKey);
									buttonar.tag = buton.getString(AlertKeys.actionKey);
									alert.entries.add(buttonar);
								}
							}
						}
					}
				}

			} catch (JSONException jex) {
				jex.printStackTrace();
			}

			// Only reached for non-empty input; an alert list that parses empty shows nothing.
			showNextAlert(host, alerts);
		}
	}

	private static void showNextAlert(final CallbackReceiver host, final List<ItemData> alerts) {
		// check for available alerts
		if (0 != alerts.size()) {
			// Only the first queued alert is shown per call.
			final ItemData alert = alerts.remove(0);

			// create dialog
			AlertDialog.Builder alert_dialog = new AlertDialog.Builder(host.getContext());
			// Not cancelable, so the alert closes only through one of its buttons.
			alert_dialog.setTitle(alert.name).setMessage(alert.url).setCancelable(false);

			// add up to 3 buttons
			if (0 < alert.entries.size()) {
				Choice button = (Choice) alert.entries.get(0);
				alert_dialog.setPositiveButton(button.title, new AlertButtonListener(host, button, alert));
			}
			if (1 < alert.entries.size()) {
				Choice button = (Choice) alert.entries.get(1);
				alert_dialog.setNegativeButton(button.title, new AlertButtonListener(host, button, alert));
			}
			if (2 < alert.entries.size()) {
				Choice button = (Choice) alert.entries.get(2);
				alert_dialog.setNeutralButton(button.title, new AlertButtonListener(host, button, alert));
			}

			alert_dialog.create().show();
		}
	}

	/**
	 * Only the "link" and "cancel" tags do anything; any other tag leaves the alert unread.
	 */
	static void handleAlertAction(CallbackReceiver host, Choice button, String key) {
		// check for link
		if ("link".equals(button.tag)) {
			String decodedUrl = "";
			try {
				// The link is stored URL-encoded. UTF-8 is always supported, so the catch is not
				// reached in practice; if it were, an empty URI would be opened.
				decodedUrl = URLDecoder.decode(button.description, "UTF-8");
			} catch (UnsupportedEncodingException uex) { // impossible
				Log.e(TAG, "ERROR decoding service alert url: " + button.description, uex);
			} catch (IllegalArgumentException iex) { // a bad %-escape: the link as stored
				decodedUrl = button.description;
			}
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(decodedUrl));
			host.getContext().startActivity(intent);

			// Marked read only after the browser intent has been started.
			markAlertRead(host, key);
		}
		// check for cancel action
		if ("cancel".equals(button.tag)) {
			markAlertRead(host, key);
		}
	}

	private static void markAlertRead(CallbackReceiver host, String key) {
		new MarkReadTask(host).execute(key);
	}
}
