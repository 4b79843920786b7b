package com.evmevel.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Command;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.RestClient;
import com.evmevel.task.WebServiceTask;
import com.evmevel.view.panel.DatePicker;

/**
 * The account dialogs of the newer screens: forgotten and changed passwords, and the questions the
 * server asks back when a post is refused (a birth date, an e-mail address). Each sends what the
 * user typed and tells the user how it went.
 */
public class DialogHelper {

	/** Asks for the account's e-mail address and has the server send a new password to it. */
	public static void showForgotPassword(final Activity activity) {
		final View entry = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_text_entry, null);
		new AlertDialog.Builder(activity).setTitle(R.string.pleaseEnterYourEmail).setView(entry)
				.setPositiveButton(R.string.send, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String email = ((TextView) entry.findViewById(R.id.text)).getText().toString().trim();
						new ServerCall(activity, "/users/sendpassword", true, R.string.checkYourEmailForForgotPassword, null)
								.execute("email", email);
						Analytics.logGetPassword();
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/** Asks for the present and the new password and has the server change it. */
	public static void showChangePassword(final Activity activity) {
		LinearLayout fields = new LinearLayout(activity);
		fields.setOrientation(LinearLayout.VERTICAL);
		final EditText current = passwordField(activity, fields, R.string.currentPassword);
		final EditText chosen = passwordField(activity, fields, R.string.newPassword);
		new AlertDialog.Builder(activity).setTitle(R.string.changePassword).setView(fields)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new ServerCall(activity, "/users/changepassword", false, R.string.passwordChanged, null)
								.execute("old_password", current.getText().toString(), "password",
										chosen.getText().toString());
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	private static EditText passwordField(Activity activity, LinearLayout fields, int hint) {
		EditText field = new EditText(activity);
		field.setHint(hint);
		field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		fields.addView(field);
		return field;
	}

	/**
	 * The server refused a post for want of a valid birth date (command "invalid_dob"): asks for
	 * it, saves it to the profile and then calls retry.
	 */
	public static void showCommandDialog(final Activity activity, Command command, final View.OnClickListener retry) {
		final DatePicker datePicker = new DatePicker(activity);
		String message = command.getMessage() != null ? command.getMessage() : activity.getString(R.string.dobRequired);
		new AlertDialog.Builder(activity).setMessage(message).setView(datePicker)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int error = datePicker.getValidation();
						if (error == -1) {
							error = datePicker.getUnderageValidation();
						}
						if (error != -1) {
							AlertHelper.showMessage(activity, error);
						} else {
							new ServerCall(activity, "/users/update", false, R.string.yourProfileWasUpdated, retry)
									.execute("dob", datePicker.getDateString());
						}
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * The server refused a post for want of a valid e-mail address: asks for it, saves it to the
	 * profile and then calls retry.
	 */
	public static void showEmailDialog(final Activity activity, final View.OnClickListener retry) {
		final View entry = LayoutInflater.from(activity).inflate(R.layout.alert_dialog_text_entry, null);
		new AlertDialog.Builder(activity).setTitle(R.string.pleaseEnterYourEmail).setView(entry)
				.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String email = ((TextView) entry.findViewById(R.id.text)).getText().toString().trim();
						if (!StringUtil.isValidEmail(email)) {
							AlertHelper.showMessage(activity, R.string.emailInvalid);
						} else {
							new ServerCall(activity, "/users/update", false, R.string.yourProfileWasUpdated, retry)
									.execute("email", email);
						}
					}
				}).setNegativeButton(R.string.cancel, null).create().show();
	}

	/**
	 * Posts the names and values to path; on success shows doneMessage and calls then, otherwise
	 * shows the server's message.
	 */
	static class ServerCall extends WebServiceTask<String, RestClient> {
		final Activity activity;
		final String path;
		final boolean signIn;
		final int doneMessage;
		final View.OnClickListener then;

		ServerCall(Activity activity, String path, boolean signIn, int doneMessage, View.OnClickListener then) {
			this.activity = activity;
			this.path = path;
			this.signIn = signIn;
			this.doneMessage = doneMessage;
			this.then = then;
		}

		@Override
		protected RestClient doInBackground(String... namesAndValues) {
			return call(RequestMethod.POST, signIn, path, namesAndValues);
		}

		@Override
		protected void onResult(RestClient client) {
			if (client.getResponseCode() == 200) {
				AlertHelper.showMessage(activity, doneMessage);
				if (then != null) {
					then.onClick(null);
				}
			} else if (client.getResponse() != null && JsonHelper.parseObject(client.getResponse()) != null) {
				// The server's reason, e.g. a wrong present password.
				AlertHelper.showMessage(activity, JsonUtils.parseMeta(JsonHelper.parseObject(client.getResponse())).getLabel());
			}
		}
	}
}
