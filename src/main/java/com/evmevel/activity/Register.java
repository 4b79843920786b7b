package com.evmevel.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.service.FacebookManager;
import com.evmevel.service.ServerConfig;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

import java.util.Calendar;

/**
 * Sign-up screen of the sign-in screen (Auth): an account from a form (name, e-mail, password,
 * gender and birth date, checked before anything is sent) or from the Facebook account. Either way
 * it ends on the main screen.
 */
public class Register extends BaseActivity implements DatePickerDialog.OnDateSetListener {

	/** Users must be at least this old. */
	static final int MINIMUM_AGE = 13;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.register, R.string.register);

		findViewById(R.id.registerButton).setOnClickListener(new RegisterValidateClickListener(this));
		findViewById(R.id.facebookLoginButton).setOnClickListener(new RegisterSubmitClickListener(this));
		findViewById(R.id.help).setOnClickListener(new RegisterHelpClickListener(this));
		findViewById(R.id.cancel).setOnClickListener(new RegisterCancelClickListener(this));
		findViewById(R.id.birthDate).setOnTouchListener(new RegisterTouchListener(this));
		EditText confirm = (EditText) findViewById(R.id.passwordConfirm);
		confirm.setOnKeyListener(new RegisterEnterKeyListener(this, confirm));
	}

	@Override
	protected void configureActionBar(ActionBar actionBar) {
		super.configureActionBar(actionBar);
		actionBar.addAction(new RegisterTabFactory(this));
		actionBar.addAction(new RegisterNavButtonFactory(this));
	}

	/** Dialog 0 picks the birth date. */
	@Override
	protected Dialog onCreateDialog(int id) {
		return new DatePickerDialog(this, this, 1990, 0, 1);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// DatePicker months start at 0.
		((TextView) findViewById(R.id.birthDate)).setText(String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
	}

	/** The "next" item and the Enter key create the account, as the register button does. */
	void next() {
		findViewById(R.id.registerButton).performClick();
	}

	void handleEnterKey() {
		next();
	}

	/** Signs up with the Facebook account: RegisterHandler hears whether Facebook authorized it. */
	void submit() {
		new FacebookManager(this, getApplicationContext()).ensureLoggedIn(getHttpService(), new RegisterHandler(this));
	}

	void onAuthorized() {
		new RegisterAccountTask(this, getHttpService()).execute();
	}

	void showHelp() {
		ActivityLauncher.startWebViewer(this, getString(R.string.supportURL, ServerConfig.apiUrl()));
	}

	void cancel() {
		showLogin();
	}

	void showLogin() {
		finish();
		ActivityLauncher.startAuth(this);
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	/** The first error of the form, or null when it is complete. */
	String validateForm() {
		if (StringUtil.isNullOrEmpty(text(R.id.firstName)) || StringUtil.isNullOrEmpty(text(R.id.lastName))) {
			return getString(R.string.nameRequired);
		}
		if (!StringUtil.isValidEmail(text(R.id.emailAddress))) {
			return getString(R.string.emailInvalid);
		}
		if (((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId() == -1) {
			return getString(R.string.genderRequired);
		}
		String birthDate = text(R.id.birthDate);
		if (!birthDate.matches("\\d{4}-\\d{2}-\\d{2}")) {
			return getString(R.string.dobRequired);
		}
		Calendar adult = Calendar.getInstance();
		adult.set(Integer.parseInt(birthDate.substring(0, 4)) + MINIMUM_AGE, Integer.parseInt(birthDate.substring(5, 7)) - 1,
				Integer.parseInt(birthDate.substring(8)));
		if (adult.after(Calendar.getInstance())) {
			return getString(R.string.mustBe13);
		}
		return null;
	}

	/** The password error, or null when the password is long enough and typed twice alike. */
	String validatePassword() {
		String password = ((TextView) findViewById(R.id.password)).getText().toString();
		if (password.length() < 4) {
			return getString(R.string.passwordTooShort);
		}
		if (!password.equals(((TextView) findViewById(R.id.passwordConfirm)).getText().toString())) {
			return getString(R.string.passwordsDiffer);
		}
		return null;
	}

	void createAccount() {
		hideKeyboard((EditText) findViewById(R.id.passwordConfirm));
		String gender = ((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId() == R.id.male ? "male" : "female";
		new RegisterTask(this, getHttpService()).execute(text(R.id.emailAddress), ((TextView) findViewById(R.id.password))
				.getText().toString(), text(R.id.firstName), text(R.id.lastName), gender, text(R.id.birthDate));
	}

	void onSignedIn() {
		finish();
		ActivityLauncher.startHomeTabDefault(this);
	}
}
