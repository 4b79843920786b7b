package com.evmevel.activity.auth;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.TwitterAccount;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.tasks.FacebookLoginTask;
import com.evmevel.tasks.FileUploadTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.LocationHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.panel.DatePicker;
import com.evmevel.view.panel.FixedViewFlipper;

import java.io.File;

import twitter4j.auth.AccessToken;

/**
 * Sign-up of the newer screens, on two pages: the account (photo, name, e-mail, password), then
 * the user (birth date, gender). Each page is checked before anything is sent. It can also sign up
 * with Facebook, or start from a Twitter account (the TW_* extras of
 * Navigator.openTwitterRegistration), which is linked to the new account. It ends on the main
 * screen.
 * <p/>
 * Its listeners are the top-level classes Register$1 to Register$16, so this class holds no
 * anonymous class, whose names would clash with them.
 */
public class Register extends BaseActivity implements Session.StatusCallback {

	static final String TAG = Register.class.getSimpleName();

	String photoPath;
	ImageView photoView;
	View formView;
	FixedViewFlipper flipper;
	/** Set when the first page need not be checked again before sending. */
	boolean skipFirstValidation;
	/** Set when a validation error leads to its page (shown from the second page). */
	boolean linkErrorToAction;
	Location location;

	private DatePicker datePicker;
	private LocationListener locationListener;
	private boolean photoChosen;
	private String twitterId;
	/** The token of the Twitter sign-in, kept before the new member's session replaces its store. */
	private AccessToken twitter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.register_pages, R.string.register);
		photoPath = new File(getFilesDir(), "registration_photo.jpg").getPath();

		flipper = (FixedViewFlipper) findViewById(R.id.viewFlipper);
		formView = flipper;
		photoView = (ImageView) findViewById(R.id.photo);
		datePicker = new DatePicker(this);
		((ViewGroup) findViewById(R.id.dobPanel)).addView(datePicker);
		datePicker.attachYearField(this);

		findViewById(R.id.photo).setOnClickListener(new Register$11(this));
		findViewById(R.id.nextButton).setOnClickListener(new Register$12(this));
		findViewById(R.id.submitButton).setOnClickListener(new Register$12(this));
		findViewById(R.id.backButton).setOnClickListener(new Register$2(this));
		findViewById(R.id.terms).setOnClickListener(new Register$13(this));
		findViewById(R.id.facebookLoginButton).setOnClickListener(new Register$15(this));
		findViewById(R.id.twitterLoginButton).setOnClickListener(new Register$16(this));
		EditText password = (EditText) findViewById(R.id.password);
		password.setOnKeyListener(new Register$14(this, password));

		applyTwitterProfile(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		locationListener = LocationHelper.requestUpdates(this, new Register$9(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocationHelper.removeUpdates(this, locationListener);
	}

	/** The Twitter account's id, name and picture fill the form. */
	private void applyTwitterProfile(Bundle extras) {
		if (extras == null || extras.getString("TW_USER_ID") == null) {
			return;
		}
		twitterId = extras.getString("TW_USER_ID");
		twitter = TwitterAccount.getAccessToken(this);
		String name = extras.getString("TW_NM");
		if (StringUtil.isNullOrEmpty(name)) {
			name = extras.getString("TW_SCRN_NM");
		}
		int space = name.lastIndexOf(' ');
		((TextView) findViewById(R.id.firstName)).setText(space > 0 ? name.substring(0, space) : name);
		((TextView) findViewById(R.id.lastName)).setText(space > 0 ? name.substring(space + 1) : "");
		String imageUrl = extras.getString("TW_PROF_IMG_URL");
		if (!StringUtil.isNullOrEmpty(imageUrl)) {
			photoChosen = true;
			new ImageDownloader().downloadAsync(imageUrl, new Register$10(this));
		}
	}

	/** Enter on the birth date's year sends the form, as on the password. */
	@Override
	public void attachField(EditText field) {
		field.setOnKeyListener(new Register$14(this, field));
	}

	int getCurrentPage() {
		return flipper.getDisplayedChild();
	}

	void onPageChanged(int page) {
		linkErrorToAction = page > 0;
	}

	/** Next on the first page, send on the second. */
	void onSubmit() {
		if (getCurrentPage() == 0) {
			int msg = validateFirstStep();
			if (msg == -1) {
				new Register$7(this).onClick(null, AlertDialog.BUTTON_POSITIVE);
			} else {
				AlertHelper.showMessage(this, msg);
			}
		} else {
			new Register$4(this).onClick(formView);
		}
	}

	/** Back on the second page; on the first, asks whether to leave. */
	void showPreviousPage() {
		if (getCurrentPage() > 0) {
			flipper.showPrevious();
			onPageChanged(getCurrentPage());
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.leaveRegistration)
					.setPositiveButton(R.string.yes, new Register$8(this)).setNegativeButton(R.string.cancel, null).show();
		}
	}

	@Override
	public void onBackPressed() {
		if (isOverlayShowing()) {
			super.onBackPressed();
		} else {
			showPreviousPage();
		}
	}

	/** Leaving goes back to sign-in. */
	void onDialogConfirmed() {
		finish();
		startActivity(new Intent(this, Auth.class));
	}

	/** The error dialog of a first-page field opened from the second page leads to the first. */
	void handleValidationErrorAction() {
		if (validateFirstStep() != -1) {
			showPreviousPage();
		}
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	int validateFirstStep() {
		if (StringUtil.isNullOrEmpty(text(R.id.firstName)) || StringUtil.isNullOrEmpty(text(R.id.lastName))) {
			return R.string.nameRequired;
		}
		if (!StringUtil.isValidEmail(text(R.id.emailAddress))) {
			return R.string.emailInvalid;
		}
		if (((TextView) findViewById(R.id.password)).getText().length() < 4) {
			return R.string.passwordTooShort;
		}
		return -1;
	}

	int validateSecondStep() {
		int msg = datePicker.getValidation();
		if (msg == -1) {
			msg = datePicker.getUnderageValidation();
		}
		if (msg == -1 && ((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId() == -1) {
			msg = R.string.genderRequired;
		}
		return msg;
	}

	/**
	 * RegistrationTask.execute(e-mail, password, first name, last name, gender, birth date
	 * yyyy-MM-dd, latitude, longitude); the place is null when there is no fix.
	 */
	void submitRegistration() {
		progressDialog = AlertHelper.showProgress(this);
		String gender = ((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId() == R.id.male ? "male" : "female";
		new Register$6(this, this).execute(text(R.id.emailAddress), ((TextView) findViewById(R.id.password)).getText()
				.toString(), text(R.id.firstName), text(R.id.lastName), gender, datePicker.getDateString(),
				location == null ? null : String.valueOf(location.getLatitude()),
				location == null ? null : String.valueOf(location.getLongitude()));
	}

	/** Signed in: sends the photo, links the Twitter account it started from, and opens home. */
	void completeSignIn(InviteFlow inviteFlow, InitialQuestion initialQuestion) {
		File photo = new File(photoPath);
		if (photoChosen && photo.exists()) {
			new FileUploadTask(getHttpService()).execute(photo);
		}
		if (twitterId != null && twitter != null) {
			TwitterPrefs.saveToken(this, twitter);
			new FacebookLoginTask(getHttpService()).execute("twitter", twitter.getToken(), twitter.getTokenSecret());
		}
		finish();
		Navigator.openHome(this, inviteFlow, initialQuestion);
	}

	void choosePhoto() {
		configureImageChanger(new Register$1(this), 1, photoPath);
		showImageChangerAnimated();
	}

	void applyPhoto(Bitmap bitmap, int type) {
		if (bitmap != null) {
			photoChosen = true;
			photoView.setImageBitmap(bitmap);
		}
	}

	void openTerms() {
		Navigator.startWebPage(this, getString(R.string.termsOfUseURL, ServerConfig.apiUrl()));
	}

	void loginWithFacebook() {
		FacebookHelper2.openSession(this, SessionAuthorizationType.READ, this);
	}

	/** The Facebook session opened: sign up (or in) with it. */
	@Override
	public void call(Session session, SessionState state, Exception exception) {
		if (state.isOpened()) {
			progressDialog = AlertHelper.showProgress(this);
			new Register$5(this, this).execute();
		}
	}

	void loginWithTwitter() {
		Navigator.openTwitterLogin(this, false, true);
	}

	/** Twitter sign-in: result 4 is an account not yet registered, result 3 signed in. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 4 && resultCode == 4) {
			applyTwitterProfile(data.getExtras());
		} else if (requestCode == 4 && resultCode == 3) {
			finish();
		}
	}
}
