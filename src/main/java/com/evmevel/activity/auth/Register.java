/*
 * Runs a two-page sign-up form held in a view flipper, with a Facebook sign-up and a Twitter start
 * as alternatives. onSubmit checks the first page and flips forward; on the second page
 * ValidateClickListener checks both pages and sends SignUpTask, and both that task and
 * FacebookSignUpTask call completeSignIn on success, which uploads the photo, links the Twitter
 * token and opens home. The photo lives in one file, photoPath, which the image changer and
 * TwitterImageHandler write, and which PhotoResultCallback and completeSignIn read. Location
 * updates run only between onResume and onPause, and the best fix so far is sent with the form.
 */
package com.evmevel.activity.auth;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.Navigator;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.ImageCallback;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.InviteFlow;
import com.evmevel.push.PushRegistrar;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.TwitterAccount;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponseUser;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.task.RegistrationTask;
import com.evmevel.task.WebServiceTask2;
import com.evmevel.tasks.FacebookLoginTask;
import com.evmevel.tasks.FileUploadTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.DialogUtils;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.panel.DatePicker;
import com.evmevel.view.panel.FixedViewFlipper;
import com.evmevel.view.panel.PanelListener;

import java.io.File;

import twitter4j.auth.AccessToken;

/**
 * Sign-up of the newer screens, on two pages: the account (photo, name, e-mail, password), then
 * the user (birth date, gender). Each page is checked before anything is sent. It can also sign up
 * with Facebook, or start from a Twitter account (the TW_* extras of
 * Navigator.openTwitterRegistration), which is linked to the new account. It ends on the main
 * screen.
 * <p/>
 * Its listeners, tasks and callbacks are its static nested classes, named by their use
 * (PhotoClickListener, SignUpTask, ...).
 */
public class Register extends BaseActivity implements Session.StatusCallback {

	/**
	 * Log tag used when the Twitter picture cannot be written.
	 */
	static final String TAG = Register.class.getSimpleName();

	/**
	 * File in the app's files directory that holds the photo for both display and upload.
	 */
	String photoPath;
	ImageView photoView;
	View formView;
	/**
	 * Child 0 is the account page and child 1 the user page; getCurrentPage reads which is shown.
	 */
	FixedViewFlipper flipper;
	/** Set when the first page need not be checked again before sending. */
	boolean skipFirstValidation;
	/** Set when a validation error leads to its page (shown from the second page). */
	boolean linkErrorToAction;
	/**
	 * Best fix seen so far; it stays null until one arrives, and then latitude and longitude are
	 * sent as null.
	 */
	Location location;

	private DatePicker datePicker;
	private LocationListener locationListener;
	/**
	 * Set by a decoded photo or by a Twitter picture URL; completeSignIn uploads only when this is
	 * set and the file exists.
	 */
	private boolean photoChosen;
	/**
	 * Non-null only after Twitter extras were applied; together with the token it makes
	 * completeSignIn link the account.
	 */
	private String twitterId;
	/** The token of the Twitter sign-in, kept before the new member's session replaces its store. */
	private AccessToken twitter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setLayoutAndTitle(R.layout.register_pages, R.string.register);
		// The same path is given to the image changer and read back by PhotoResultCallback, so all
		// photo sources meet in one file.
		photoPath = new File(getFilesDir(), "registration_photo.jpg").getPath();

		flipper = (FixedViewFlipper) findViewById(R.id.viewFlipper);
		// The flipper's window token is what ValidateClickListener uses to hide the keyboard.
		formView = flipper;
		photoView = (ImageView) findViewById(R.id.photo);
		datePicker = new DatePicker(this);
		((ViewGroup) findViewById(R.id.dobPanel)).addView(datePicker);
		datePicker.attachYearField(this);

		findViewById(R.id.photo).setOnClickListener(new PhotoClickListener(this));
		findViewById(R.id.nextButton).setOnClickListener(new FormSubmitClickListener(this));
		findViewById(R.id.submitButton).setOnClickListener(new FormSubmitClickListener(this));
		findViewById(R.id.backButton).setOnClickListener(new PreviousPageClickListener(this));
		findViewById(R.id.terms).setOnClickListener(new TermsClickListener(this));
		findViewById(R.id.facebookLoginButton).setOnClickListener(new FacebookClickListener(this));
		findViewById(R.id.twitterLoginButton).setOnClickListener(new TwitterClickListener(this));
		EditText password = (EditText) findViewById(R.id.password);
		password.setOnKeyListener(new EnterKeyListener(this, password));

		// Without a TW_USER_ID extra this does nothing, so a plain start shows an empty form.
		applyTwitterProfile(getIntent().getExtras());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener is registered on each resume and kept in the field so onPause can remove
		// that same one.
		locationListener = LocationHelper.requestUpdates(this, new LocationFixCallback(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocationHelper.removeUpdates(this, locationListener);
	}

	/** The Twitter account's id, name and picture fill the form. */
	private void applyTwitterProfile(Bundle extras) {
		// The Twitter id is the marker of a Twitter start; without it no other extra is read.
		if (extras == null || extras.getString("TW_USER_ID") == null) {
			return;
		}
		twitterId = extras.getString("TW_USER_ID");
		// The token is read now so completeSignIn can save it back and send it after the new
		// account's session is in place.
		twitter = TwitterAccount.getAccessToken(this);
		String name = extras.getString("TW_NM");
		if (StringUtil.isNullOrEmpty(name)) {
			name = extras.getString("TW_SCRN_NM");
		}
		// The last space splits first and last name: "Ana Maria Lopez" gives space 9, first "Ana
		// Maria", last "Lopez"; "Cher" gives -1 and " Cher" gives 0, so both put the whole name in
		// the first name.
		int space = name.lastIndexOf(' ');
		((TextView) findViewById(R.id.firstName)).setText(space > 0 ? name.substring(0, space) : name);
		((TextView) findViewById(R.id.lastName)).setText(space > 0 ? name.substring(space + 1) : "");
		String imageUrl = extras.getString("TW_PROF_IMG_URL");
		if (!StringUtil.isNullOrEmpty(imageUrl)) {
			// Set before the download ends; if the image is never written, the exists check in
			// completeSignIn skips the upload.
			photoChosen = true;
			new ImageDownloader().downloadAsync(imageUrl, new TwitterImageHandler(this));
		}
	}

	/** Enter on the birth date's year sends the form, as on the password. */
	@Override
	public void attachField(EditText field) {
		field.setOnKeyListener(new EnterKeyListener(this, field));
	}

	int getCurrentPage() {
		return flipper.getDisplayedChild();
	}

	void onPageChanged(int page) {
		// Only the second page turns on the error dialogs that lead back to the first page.
		linkErrorToAction = page > 0;
	}

	/** Next on the first page, send on the second. */
	void onSubmit() {
		if (getCurrentPage() == 0) {
			int msg = validateFirstStep();
			if (msg == -1) {
				// Reuses the dialog listener to flip forward and update the page state; the dialog
				// argument is null, and the listener does not read it.
				new NextPageDialogListener(this).onClick(null, AlertDialog.BUTTON_POSITIVE);
			} else {
				AlertHelper.showMessage(this, msg);
			}
		} else {
			// On the second page the full check runs, so first-page fields changed after flipping
			// are still caught.
			new ValidateClickListener(this).onClick(formView);
		}
	}

	/** Back on the second page; on the first, asks whether to leave. */
	void showPreviousPage() {
		if (getCurrentPage() > 0) {
			flipper.showPrevious();
			// Keeps linkErrorToAction in step, so first-page errors show plain messages again.
			onPageChanged(getCurrentPage());
		} else {
			new AlertDialog.Builder(this).setMessage(R.string.leaveRegistration)
					.setPositiveButton(R.string.yes, new LeaveDialogListener(this)).setNegativeButton(R.string.cancel, null).show();
		}
	}

	@Override
	public void onBackPressed() {
		// When isOverlayShowing reports true, back goes to the base handling; otherwise it walks
		// the pages, and on the first page it asks before leaving.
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
		// Goes back only when the first page is what failed: an empty name seen from page two
		// returns to page one, while a missing gender leaves the user on page two.
		if (validateFirstStep() != -1) {
			showPreviousPage();
		}
	}

	private String text(int id) {
		return ((TextView) findViewById(id)).getText().toString().trim();
	}

	/**
	 * Returns the string resource of the first error, or -1 when the page is complete; the checks
	 * run in the order name, e-mail, password.
	 */
	int validateFirstStep() {
		if (StringUtil.isNullOrEmpty(text(R.id.firstName)) || StringUtil.isNullOrEmpty(text(R.id.lastName))) {
			return R.string.nameRequired;
		}
		if (!StringUtil.isValidEmail(text(R.id.emailAddress))) {
			return R.string.emailInvalid;
		}
		// The password is not trimmed, so spaces count toward the four characters.
		if (((TextView) findViewById(R.id.password)).getText().length() < 4) {
			return R.string.passwordTooShort;
		}
		return -1;
	}

	/**
	 * Same -1 convention: date validity, then age, then gender, and the first failure wins.
	 */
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
		// progressDialog is dismissed by SignUpTask after its result, whichever branch runs.
		progressDialog = AlertHelper.showProgress(this);
		// Any checked button other than male is sent as "female"; validateSecondStep has already
		// required one to be checked.
		String gender = ((RadioGroup) findViewById(R.id.gender)).getCheckedRadioButtonId() == R.id.male ? "male" : "female";
		new SignUpTask(this, this).execute(text(R.id.emailAddress), ((TextView) findViewById(R.id.password)).getText()
				.toString(), text(R.id.firstName), text(R.id.lastName), gender, datePicker.getDateString(),
				location == null ? null : String.valueOf(location.getLatitude()),
				location == null ? null : String.valueOf(location.getLongitude()));
	}

	/** Signed in: sends the photo, links the Twitter account it started from, and opens home. */
	void completeSignIn(InviteFlow inviteFlow, InitialQuestion initialQuestion) {
		// The file may hold a picked photo or the saved Twitter picture; either is uploaded the
		// same way.
		File photo = new File(photoPath);
		if (photoChosen && photo.exists()) {
			new FileUploadTask(getHttpService()).execute(photo);
		}
		if (twitterId != null && twitter != null) {
			// The kept token is stored again and sent with the "twitter" type, so the new account
			// is linked to the Twitter one the form started from.
			TwitterPrefs.saveToken(this, twitter);
			new FacebookLoginTask(getHttpService()).execute("twitter", twitter.getToken(), twitter.getTokenSecret());
		}
		// Finishing first keeps this screen out of the back stack under home.
		finish();
		Navigator.openHome(this, inviteFlow, initialQuestion);
	}

	void choosePhoto() {
		// The image changer writes its result to photoPath and reports through
		// PhotoResultCallback.
		configureImageChanger(new PhotoResultCallback(this), 1, photoPath);
		showImageChangerAnimated();
	}

	void applyPhoto(Bitmap bitmap, int type) {
		// A null bitmap, as from a file that would not decode, leaves the earlier photo and the
		// flag as they were.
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
		// Only an opened session starts the sign-up; every other state leaves the screen as it is.
		if (state.isOpened()) {
			progressDialog = AlertHelper.showProgress(this);
			new FacebookSignUpTask(this, this).execute();
		}
	}

	void loginWithTwitter() {
		Navigator.openTwitterLogin(this, false, true);
	}

	/** Twitter sign-in: result 4 is an account not yet registered, result 3 signed in. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 4 refills the form from the returned extras just as the start extras do; result 3
		// closes this screen; any other result does nothing.
		if (requestCode == 4 && resultCode == 4) {
			applyTwitterProfile(data.getExtras());
		} else if (requestCode == 4 && resultCode == 3) {
			finish();
		}
	}

	static class PhotoResultCallback
	    implements ImageCallback
	{

	    final Register register;

	    @Override
	    public void onImageResult(int requestCode, int resultCode)
	    {
	        // Acts only when the first argument is -1; the file is then decoded and the second
	        // argument passed as the type.
	        switch(requestCode)
	        {
	        case -1: 
	            Bitmap bitmap = BitmapFactory.decodeFile(register.photoPath);
	            register.applyPhoto(bitmap, resultCode);
	            break;
	        }
	    }

	    PhotoResultCallback(Register register)
	    {
	        this.register = register;
	    }
	}

	static class PreviousPageClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.showPreviousPage();
	    }

	    PreviousPageClickListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class EmptyPanelListener
	    implements PanelListener
	{

	    final Register register;

	    EmptyPanelListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class ValidateClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        // The keyboard is hidden before any dialog, so it does not cover the message.
	        InputMethodManager imm = (InputMethodManager)register.getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(register.formView.getWindowToken(), 0);
	        int msg = -1;
	        // When skipFirstValidation is set, msg stays -1 and only the second page is checked.
	        if(!register.skipFirstValidation)
	            msg = register.validateFirstStep();
	        if(-1 == msg)
	        {
	            msg = register.validateSecondStep();
	            if(-1 == msg)
	            {
	                register.submitRegistration();
	                return;
	            }
	        }
	        // From page two the dialog's button runs handleValidationErrorAction; from page one a
	        // plain message is shown.
	        if(register.linkErrorToAction)
	            DialogUtils.showMessage(register, msg, new ValidationErrorClickListener(this));
	        else
	            AlertHelper.showMessage(register, msg);
	    }

	    ValidateClickListener(Register register)
	    {
	        this.register = register;
	    }

	    static class ValidationErrorClickListener
	        implements android.view.View.OnClickListener
	    {

	        final ValidateClickListener listener;

	        @Override
	        public void onClick(View v)
	        {
	            // Reaches the activity through the outer listener, since that listener holds the
	            // only reference.
	            listener.register.handleValidationErrorAction();
	        }

	        ValidationErrorClickListener(ValidateClickListener listener)
	        {
	            this.listener = listener;
	        }
	    }
	}

	static class FacebookSignUpTask extends WebServiceTask2
	{

	    final Register register;

	    @Override
	    protected void onPostExecute(Object result)
	    {
	        onFacebookLoginResult((WebServiceResponseUser)result);
	    }

	    protected void onFacebookLoginResult(WebServiceResponseUser ws3)
	    {
	        // The base result handling runs before this class reads the response.
	        super.onPostExecute(ws3);
	        if(ws3.getStatusCode() == 200)
	        {
	            Analytics.trackSocialLogin(ws3.getUser().getUserId(), register.getApplicationContext());
	            // The session is refreshed before completeSignIn starts the uploads that use it.
	            AppSession.refresh();
	            register.completeSignIn(ws3.getInviteFlow(), ws3.getInitialQuestion());
	        } else
	        if(ws3.getStatusCode() == 403)
	        {
	            // Fallback text, replaced by the server's message whenever the response carries
	            // settings.
	            String message = "The information entered did not match, please use your Facebook username and password.";
	            if(ws3 != null && ws3.getSettings() != null)
	                message = ws3.getSettings().getMessage();
	            AlertHelper.showMessage(register, message);
	        } else
	        {
	            AlertHelper.createAlertDialog(register, register.getString(R.string.alertErrorTitle), register.getString(R.string.alertTryAgainMessage)).show();
	        }
	        // Runs after every branch, including the success branch that has already finished the
	        // activity.
	        if(register.progressDialog != null)
	            register.progressDialog.dismiss();
	    }

	    FacebookSignUpTask(Register register, Context context)
	    {
	        super(context);
	        this.register = register;
	    }
	}

	static class SignUpTask extends RegistrationTask
	{

	    final Register register;

	    @Override
	    protected void onPostExecute(Object result)
	    {
	        onRegistrationResult((WebServiceResponseUser)result);
	    }

	    protected void onRegistrationResult(WebServiceResponseUser ws3)
	    {
	        super.onPostExecute(ws3);
	        // Success needs both the authenticated flag and a user; a 403 or any other reply falls
	        // through to an error message.
	        if(ws3.isAuthenticated() && ws3.getUser() != null)
	        {
	            Analytics.logEvmeVelSignIn(true, register.getApplicationContext());
	            // Registers for push only after the account exists and is signed in.
	            PushRegistrar.register((Context)register);
	            InitialQuestion iq = ws3.getInitialQuestion();
	            InviteFlow iflow = ws3.getInviteFlow();
	            register.completeSignIn(iflow, iq);
	        } else
	        if(ws3.getStatusCode() == 403)
	        {
	            Log.d("Register error", ws3.getSettings().getCode());
	            // The server's message is shown with an empty title, and its code goes only to the
	            // debug log.
	            AlertHelper.createAlertDialog(register, "", ws3.getSettings().getMessage()).show();
	        } else
	        {
	            AlertHelper.showMessage(register, R.string.error);
	        }
	        if(register.progressDialog != null)
	            register.progressDialog.dismiss();
	    }

	    SignUpTask(Register register, Context context)
	    {
	        super(context);
	        this.register = register;
	    }
	}

	static class NextPageDialogListener
	    implements android.content.DialogInterface.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(DialogInterface dialog, int which)
	    {
	        // Flips forward without checks; onSubmit calls this only after validateFirstStep
	        // returned -1.
	        register.flipper.showNext();
	        // Turns on linkErrorToAction now that page two is shown.
	        register.onPageChanged(register.getCurrentPage());
	    }

	    NextPageDialogListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class LeaveDialogListener
	    implements android.content.DialogInterface.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(DialogInterface dialog, int which)
	    {
	        register.onDialogConfirmed();
	    }

	    LeaveDialogListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class LocationFixCallback
	    implements LocationCallback
	{

	    final Register register;

	    @Override
	    public void onLocation(Location newLocation)
	    {
	        // Keeps a new fix only when LocationHelper.isBetter prefers it to the one held, so a
	        // later but worse fix does not replace a better one.
	        if(LocationHelper.isBetter(newLocation, register.location))
	            register.location = newLocation;
	    }

	    LocationFixCallback(Register register)
	    {
	        this.register = register;
	    }
	}

	static class TwitterImageHandler extends Handler
	{

	    final Register register;

	    @Override
	    public void handleMessage(Message message)
	    {
	        // Acts only when what is -1 and the bitmap is non-null; any other message leaves the
	        // photo unchanged.
	        if(-1 == message.what)
	        {
	            Bitmap bm = (Bitmap)message.obj;
	            if(null != bm)
	            {
	                try
	                {
	                    // Writing to photoPath is what lets completeSignIn upload the Twitter
	                    // picture; on failure only a log is written and the picture is still
	                    // shown.
	                    ImageUtil.saveUnderSizeLimit(bm, register.photoPath);
	                }
	                catch(Exception e)
	                {
	                    Log.e(Register.TAG, "Error writing twitter image to file", e);
	                }
	                register.photoView.setImageBitmap(bm);
	            }
	        }
	    }

	    TwitterImageHandler(Register register)
	    {
	        super();
	        this.register = register;
	    }
	}

	static class PhotoClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.choosePhoto();
	    }

	    PhotoClickListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class FormSubmitClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.onSubmit();
	    }

	    FormSubmitClickListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class TermsClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.openTerms();
	    }

	    TermsClickListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class EnterKeyListener
	    implements android.view.View.OnKeyListener
	{

	    private final EditText text;
	    final Register register;

	    @Override
	    public boolean onKey(View v, int keyCode, KeyEvent event)
	    {
	        // D-pad centre and Enter submit, after hiding the keyboard. Everything else returns false.
	        if(event.getAction() == KeyEvent.ACTION_DOWN)
	            switch(keyCode)
	            {
	            default:
	                break;

	            case KeyEvent.KEYCODE_DPAD_CENTER:
	            case KeyEvent.KEYCODE_ENTER:
	                InputMethodManager imm = (InputMethodManager)register.getSystemService(Context.INPUT_METHOD_SERVICE);
	                imm.hideSoftInputFromWindow(text.getWindowToken(), 0);
	                // onSubmit decides by page, so Enter moves forward on page one and sends on
	                // page two.
	                register.onSubmit();
	                return true;
	            }
	        return false;
	    }

	    EnterKeyListener(Register register, EditText editText)
	    {
	        this.register = register;
	        text = editText;
	    }
	}

	static class FacebookClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.loginWithFacebook();
	    }

	    FacebookClickListener(Register register)
	    {
	        this.register = register;
	    }
	}

	static class TwitterClickListener
	    implements android.view.View.OnClickListener
	{

	    final Register register;

	    @Override
	    public void onClick(View v)
	    {
	        register.loginWithTwitter();
	    }

	    TwitterClickListener(Register register)
	    {
	        this.register = register;
	    }
	}
}
