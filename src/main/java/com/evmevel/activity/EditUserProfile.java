/*
 * Profile editor that loads the user on a background thread, with the progress bar showing, after
 * which populateFields copies the user into the views and flags. Editing happens in overlay
 * layouts for country, region, bio and the radio choices, which closeSelectionLayout,
 * onBackPressed and handleBack close again. Saving either applies a bio edit locally or runs
 * SaveProfileRunnable on a new thread. The chosen country and region are shared with the list
 * adapters through static fields of CountryAdapter and RegionAdapter, which populateFields seeds.
 * Facebook and Twitter unlinking both go through one static confirmation dialog.
 */
package com.evmevel.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.adapter.CountryAdapter;
import com.evmevel.adapter.RegionAdapter;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.User;
import com.evmevel.service.FacebookManager;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;

import java.util.Calendar;

public class EditUserProfile extends BaseActivity {
    /**
     * Id passed to onCreateDialog for the birth date picker; any other id yields no dialog.
     */
    private static final int DATE_DIALOG_ID = 0;

    /**
     * Mirror of the user's four notification settings; populateFields fills them, and
     * updateNotificationText reports "Off" only when all four are false.
     */
    boolean conversationsOn = false, commentsOn = false, friendQuestOn = false, friendReqOn = false;
    /**
     * True while the bio overlay is open; it decides what Save, Back and handleBack do, and
     * closeSelectionLayout clears it.
     */
    boolean editingBio = false;

    RelativeLayout noteLayout;
    RelativeLayout editBioLayout;
    RelativeLayout countriesLayout;
    RelativeLayout statesLayout;
    private RelativeLayout genderButton;
    private RelativeLayout relationshipButton;
    private RelativeLayout noteButton;
    private RelativeLayout thumbButton;
    private RelativeLayout locationButton;
    private RelativeLayout locStateButton;

    LinearLayout selectGenderLayout;
    LinearLayout selectRelationLayout;
    LinearLayout selectThumbLayout;

    private RadioButton maleButton;
    private RadioButton femaleButton;
    private RadioButton noneButton;
    private RadioButton singleButton;
    private RadioButton inRelationshipButton;
    private RadioButton marriedButton;
    private RadioButton rightThumbButton;
    private RadioButton leftThumbButton;

    ProgressBar progressBar;

    ProgressBar regionsProgress;
    ProgressBar countriesProgress;
    ImageView genderImage, relationImage, noteImage, thumbImage, conversationsCheck, commentsCheck, friendQuestCheck, friendReqCheck;

    Button saveButton;
    Button cancelButton;

    TextView facebookLinkedText;
    TextView twitterLinkedText;

    private ViewGroup facebookSharingButton;
    private ViewGroup twitterSharingButton;

    EditText dobInput;
    EditText bioInput;
    private EditText bioText;
    private ListView stateList;
    private ListView countryList;
    TextView relationText;
    TextView countryText;
    private TextView stateText;
    TextView genderText;
    private TextView notificationText;
    TextView thumbText;

    User user;

    ScrollView scroller;

    String selectedLocation = "None";
    /**
     * Text forms "true" or "false" of the four flags above, set in populateFields.
     */
    String conversationsValue, commentsValue, friendQuestValue, friendReqValue;

    private CountryAdapter countryAdapter;
    private RegionAdapter stateAdapter;
    /**
     * Code "0" to "3" set by selectRelationship for none, single, in a relationship and married.
     */
    String relationshipStatus;


    /**
     * Reset to today in onCreateDialog and overwritten by setDate.
     */
    private int year;
    private int month;
    private int day;
    Context context;
    /**
     * Static, so one confirmation dialog is shared across instances of this activity; while it is
     * set, the show methods open nothing new.
     */
    static Dialog unlinkDialog;
    
    /**
     * Handed to every DatePickerDialog built in onCreateDialog.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener = new BirthdateListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        setLayoutAndTitle(R.layout.edituserprofile, R.string.editProfile);

        findViews();
        setListeners();


        IntentFilter facebookSessionIntentFilter = new IntentFilter();
        facebookSessionIntentFilter.addAction("com.vensi.metadata");

        // Shown before the load thread starts, so the screen signals work in progress until the
        // profile arrives.
        progressBar.setVisibility(View.VISIBLE);
        loadProfile();
    }

    /**
     * Runs LoadProfileRunnable on a new thread named "editprofile", off the UI thread; each call
     * starts another thread.
     */
    private void loadProfile() {
    	LoadProfileRunnable runnable = new LoadProfileRunnable(this);
        Thread getProfileRequest = new Thread(runnable, "editprofile");
        getProfileRequest.start();

    }
    
    @Override
    protected void configureActionBar(ActionBar actionBar) {
    	// Skipping when actions already exist keeps repeated calls from adding duplicate buttons.
    	if (actionBar == null || actionBar.getActionCount() > 0) {
    		return;
    	}
    	actionBar.addAction(new EditProfileNavListener(this));
    	actionBar.addAction(new ActionBarDoneListener(this));
    }


   
    /**
     * Builds the country adapter, and the region adapter only when the user has a non-empty
     * country name, since the region adapter is built for CountryAdapter.selectedCountry.
     */
    public void refreshLocation() {
    	getCountryAdapter();
    	String countryCode = user.getCountry().getName();
    	if (!StringUtil.isNullOrEmpty(countryCode)) {
	    	getStateAdapter();
    	}
    }

    /**
     * Creates the adapter once and binds it to the country list; later calls return the same
     * instance.
     */
    final CountryAdapter getCountryAdapter() {
        if (countryAdapter == null) {
        	countryAdapter = new CountryAdapter(getHttpService(), countryText, stateText, countriesLayout);
        	countryList.setAdapter(countryAdapter);
        }
        return countryAdapter;
    }

    final RegionAdapter getStateAdapter() {
    	if (stateAdapter == null) {
	        stateAdapter = new RegionAdapter(getHttpService(), CountryAdapter.selectedCountry, stateText, statesLayout);
	        // The field is already set at this point, so this inner getStateAdapter call just
	        // returns it instead of recursing.
	        stateList.setAdapter(getStateAdapter());
    	}
        return stateAdapter;
    }

    /**
     * Copies the loaded user into the views and flags, so user must be non-null, and since it
     * touches views it must run on the UI thread. It also seeds the static country and region ids
     * that the adapters share, and ends by refreshing the checkboxes and the notification text.
     */
    final void populateFields() {
        String bio = user.getBio();
        // The bio is plain text and is shown as is; "a\nb" shows as two lines.
		bioText.setText(bio);
        bioInput.setText(bio);

        dobInput.setText(user.getDob());
        genderText.setText(user.getGender());

        final String country = user.getCountry().getName();
        if (!StringUtil.isNullOrEmpty(country)) {
            countryText.setText(country);
        }
        // These static ids are what getStateAdapter and closeSelectionLayout pass to new
        // RegionAdapter instances.
        CountryAdapter.selectedCountry = user.getCountry().getId();
        CountryAdapter.defaultCountry = user.getCountry().getId();

        final String region = user.getRegion().getName();
        if (!StringUtil.isNullOrEmpty(region)) {
            stateText.setText(region);
        }
        RegionAdapter.selectedRegion = user.getRegion().getId();

        relationText.setText(user.getRelationshipStatus());
        conversationsOn = user.getNotifications().isReplies();
        commentsOn = user.getNotifications().isComments();
        friendQuestOn = user.getNotifications().isFriendQuestions();
        friendReqOn = user.getNotifications().isFriendRequests();
        if (com.a.a.b.a(this)) {
            facebookLinkedText.setText(R.string.linked);
        } else {
            facebookLinkedText.setText(R.string.unlinked);
        }
        if (TwitterPrefs.isLinked(this)) {
            twitterLinkedText.setText(R.string.linked);
        } else {
            twitterLinkedText.setText(R.string.unlinked);
        }

        // Boolean.toString gives "true" or "false"; a user with replies on gets conversationsValue
        // "true".
        conversationsValue = new Boolean(conversationsOn).toString();
        commentsValue = new Boolean(commentsOn).toString();
        friendQuestValue = new Boolean(friendQuestOn).toString();
        friendReqValue = new Boolean(friendReqOn).toString();
        // Relationship is applied first; a "" or "null" status checks None, sets
        // relationshipStatus to "0" and shows "None".
        selectRelationship(user.getRelationshipStatus());
        // Gender goes through the same mapping. An empty or "null" gender is skipped so that it
        // does not reset the relationship status.
        final String gender = user.getGender();
        if (!StringUtil.isNullOrEmpty(gender) && !gender.equals("null")) {
            selectRelationship(gender);
        }
        setCheckImage(conversationsOn, conversationsCheck);
        setCheckImage(commentsOn, commentsCheck);
        setCheckImage(friendQuestOn, friendQuestCheck);
        setCheckImage(friendReqOn, friendReqCheck);
        updateNotificationText();
    }

    /**
     * Save work runs on its own thread named "editprofile", like the load; onSaveClicked makes the
     * progress bar visible first.
     */
    private void startSaveThread() {
    	SaveProfileRunnable runnable = new SaveProfileRunnable(this);
        Thread saveProfileRequest = new Thread(runnable, "editprofile");
        saveProfileRequest.start();
    }


    // Checks the radio button for a relationship status or gender value
    private void selectRelationship(String value) {
        // Matching is exact and case-sensitive, and value must be non-null. "Married", for
        // example, checks marriedButton and sets "3". "Male" and "FeMale" only check a gender
        // button and leave relationshipStatus as it was, and any other text changes nothing.
        if (value.equals("") || value.equals("null")) {
            noneButton.setChecked(true);
            relationshipStatus = "0";
            relationText.setText("None");
        } else if (value.equals("Single")) {
            singleButton.setChecked(true);
            relationshipStatus = "1";
        } else if (value.equals("In a Relationship")) {
            inRelationshipButton.setChecked(true);
            relationshipStatus = "2";
        } else if (value.equals("Married")) {
            marriedButton.setChecked(true);
            relationshipStatus = "3";
        } else if (value.equals("Male")) {
            maleButton.setChecked(true);
        } else if (value.equals("FeMale")) {
            femaleButton.setChecked(true);
        }
    }

    private void findViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress);

        scroller = (ScrollView) findViewById(R.id.scroller);

        dobInput = (EditText) findViewById(R.id.dob);
        // bioText shows the bio on the main screen while bioInput is the editable field in the bio
        // overlay; onSaveClicked copies one into the other.
        bioText = (EditText) findViewById(R.id.biodata);
        bioInput = (EditText) findViewById(R.id.enterbio);

        countryList = (ListView) findViewById(R.id.countrylist);
        stateList = (ListView) findViewById(R.id.statelist);

        countriesLayout = (RelativeLayout) findViewById(R.id.countries);
        editBioLayout = (RelativeLayout) findViewById(R.id.rleditbio);
        statesLayout = (RelativeLayout) findViewById(R.id.states);

        genderButton = (RelativeLayout) findViewById(R.id.genderbtn);
        relationshipButton = (RelativeLayout) findViewById(R.id.relbtn);
        noteButton = (RelativeLayout) findViewById(R.id.notebtn);
        thumbButton = (RelativeLayout) findViewById(R.id.thumbbtn);
        locationButton = (RelativeLayout) findViewById(R.id.locationBtn);
        locStateButton = (RelativeLayout) findViewById(R.id.locStateBtn);

        selectGenderLayout = (LinearLayout) findViewById(R.id.selectgender);
        selectRelationLayout = (LinearLayout) findViewById(R.id.selectrelation);
        noteLayout = (RelativeLayout) findViewById(R.id.selectnote);
        selectThumbLayout = (LinearLayout) findViewById(R.id.selectthumb);

        regionsProgress = (ProgressBar) findViewById(R.id.progressRegions);
        countriesProgress = (ProgressBar) findViewById(R.id.progressCountries);

        genderText = (TextView) findViewById(R.id.gender);
        relationText = (TextView) findViewById(R.id.relation);
        countryText = (TextView) findViewById(R.id.country);
        stateText = (TextView) findViewById(R.id.state);
        facebookLinkedText = (TextView) findViewById(R.id.fbLinked);
        twitterLinkedText = (TextView) findViewById(R.id.twLinked);
        facebookSharingButton = (ViewGroup) findViewById(R.id.fbSharingBtn);
        twitterSharingButton = (ViewGroup) findViewById(R.id.twSharingBtn);
        notificationText = (TextView) findViewById(R.id.notification);
        thumbText = (TextView) findViewById(R.id.thumb);

        maleButton = (RadioButton) findViewById(R.id.maleBtn);
        femaleButton = (RadioButton) findViewById(R.id.femaleBtn);
        noneButton = (RadioButton) findViewById(R.id.noneBtn);
        singleButton = (RadioButton) findViewById(R.id.singleBtn);
        inRelationshipButton = (RadioButton) findViewById(R.id.inrelBtn);
        marriedButton = (RadioButton) findViewById(R.id.marriedBtn);
        rightThumbButton = (RadioButton) findViewById(R.id.rightThumbBtn);
        leftThumbButton = (RadioButton) findViewById(R.id.leftThumbBtn);

        genderImage = (ImageView) findViewById(R.id.genshowimage);
        relationImage = (ImageView) findViewById(R.id.relshowimage);
        noteImage = (ImageView) findViewById(R.id.noteshowimage);
        thumbImage = (ImageView) findViewById(R.id.thumbshowimage);
        conversationsCheck = (ImageView) findViewById(R.id.conversationscheck);
        commentsCheck = (ImageView) findViewById(R.id.commentscheck);
        friendQuestCheck = (ImageView) findViewById(R.id.friendquestcheck);
        friendReqCheck = (ImageView) findViewById(R.id.friendreqcheck);
    }

    private void setListeners() {
        // Focus in touch mode lets the bio field take typing as soon as it is tapped; each
        // listener below is handed this activity and calls back into it.
        bioInput.setFocusable(true);
        bioInput.setFocusableInTouchMode(true);
        bioText.setOnClickListener(new EditBioClickListener(this));


     
        locStateButton.setOnClickListener(new RegionClickListener(this));

        locationButton.setOnClickListener(new LocationClickListener(this));

        dobInput.setOnTouchListener(new ShowDialogTouchListener(this));

        genderButton.setOnClickListener(new ToggleSecondSectionListener(this));

        relationshipButton.setOnClickListener(new ToggleFirstSectionListener(this));

        facebookSharingButton.setOnClickListener(new EditProfileCancelListener(this));

        twitterSharingButton.setOnClickListener(new EditProfileSaveListener(this));
        noteButton.setOnClickListener(new EditProfileToggleListener(this));

        thumbButton.setOnClickListener(new EditProfileSecondToggleListener(this));

        maleButton.setOnClickListener(new EditProfileMaleListener(this));

        femaleButton.setOnClickListener(new EditProfileFemaleListener(this));

        noneButton.setOnClickListener(new EditProfileNoneStatusListener(this));

        singleButton.setOnClickListener(new EditProfileSingleListener(this));

        inRelationshipButton.setOnClickListener(new EditProfileRelationshipListener(this));

        marriedButton.setOnClickListener(new EditProfileMarriedListener(this));

        rightThumbButton.setOnClickListener(new EditProfileRightButtonListener(this));

        leftThumbButton.setOnClickListener(new EditProfileLeftButtonListener(this));

        conversationsCheck.setOnClickListener(new EditProfileConversationsToggleListener(this));

        commentsCheck.setOnClickListener(new EditProfileCommentsToggleListener(this));

        friendQuestCheck.setOnClickListener(new EditProfileFriendQuestToggleListener(this));

        friendReqCheck.setOnClickListener(new ProfileToggleListener(this));
    }

    /**
     * Chooses by the result of com.a.a.b.a(this): when it is true a confirmation dialog is shown
     * first, otherwise fbManager.logoutAndNotify runs at once with a ProfileLinkHandler.
     */
    protected void unlinkFacebook() {
        FacebookManager fbManager = new FacebookManager(this, getApplicationContext());

        if (com.a.a.b.a(this)) {
            showFacebookUnlinkDialog(fbManager);
        } else {
            fbManager.logoutAndNotify(this, new ProfileLinkHandler(this, fbManager));
        }
    }

    /**
     * Does nothing if unlinkDialog is already set; the confirm listener gets the FacebookManager,
     * while cancel and dismiss use separate listeners.
     */
    private void showFacebookUnlinkDialog(final FacebookManager fbManager) {
        if (unlinkDialog == null) {
	        unlinkDialog = AlertHelper.showConfirmDialog(getHttpService(), getString(R.string.unlinkConfirmation, "facebook"),
	                R.string.yes, new FacebookLinkDialogListener(this, fbManager), new ClearSharedDialogListener(this));
	        unlinkDialog.setOnDismissListener(new ClearDialogListener(this));
        }
    }
    
    /**
     * A linked account gets an unlink confirmation; otherwise the Twitter xAuth screen is launched
     * through ActivityLauncher.
     */
    final void onTwitterSharingClicked() {
        if (TwitterPrefs.isLinked(this)) {
            showTwitterUnlinkDialog();
        } else {
        	ActivityLauncher.startTwitterXAuth(this);
        }
    }
    
    private void showTwitterUnlinkDialog() {
        if (unlinkDialog == null) {
	        unlinkDialog = AlertHelper.showConfirmDialog(getHttpService(), getString(R.string.unlinkConfirmation, "twitter"),
	                R.string.yes, new TwitterLinkDialogListener(this), new ClearDialogListener(this));
	        unlinkDialog.setOnDismissListener(new ClearDialogListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 4 is handled, and only RESULT_OK sets the label to linked and logs the
        // link; other results leave the label unchanged.
        switch (requestCode) {
            case 4:
                switch (resultCode) {
                    case RESULT_OK:
                        twitterLinkedText.setText(R.string.linked);
                        Analytics.logLinkTwitter();
                        break;
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        // The date is reset to today each time a dialog is created, so the picker opens on the
        // current date, not on the date in dobInput.
        final Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        switch (id) {
            case DATE_DIALOG_ID:
                // This is the last case, so no break is needed; unknown ids fall out with dialog
                // still null.
                dialog = new DatePickerDialog(this, dateSetListener, year, month, day);
        }
        return dialog;
    }

    final void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // DatePicker months run 0 to 11, hence the +1; parts are not zero-padded, so year 1990,
        // month 0, day 5 gives "1990-1-5".
        dobInput.setText(this.year+"-"+(this.month+1)+"-"+this.day);
    }

  
    
    final void showCountryRequiredAlert() {
    	AlertHelper.showMessage(this, R.string.alertSelectCountry);
    }
    
    final void setCheckImage(boolean value, ImageView checkImage) {
        if (value) {
            checkImage.setImageResource(R.drawable.checkbox_checked);
        } else {
            checkImage.setImageResource(R.drawable.checkbox_unchecked);
        }
    }

    final void updateNotificationText() {
        // "Off" only when all four flags are false; any single one on shows "On".
        if (!conversationsOn && !commentsOn && !friendQuestOn && !friendReqOn) {
            notificationText.setText("Off");
        } else {
            notificationText.setText("On");
        }
    }

    /**
     * Returns from an overlay to the main scroller: restores the title and buttons, clears
     * editingBio and hides the keyboard. With populateStates true, it replaces the cached region
     * adapter with a new one for CountryAdapter.selectedCountry, and the getStateAdapter call then
     * returns that new instance.
     */
    public void closeSelectionLayout(RelativeLayout relLayoutName, boolean populateStates) {
    	saveButton.setBackgroundResource(R.drawable.nav_save_button);
    	scroller.setVisibility(View.VISIBLE);
    	getActionBarView().setTitle(R.string.editProfile);
    	relLayoutName.setVisibility(View.GONE);
        
    
        saveButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.VISIBLE);
    

        editingBio = false;
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// The token belongs to the window, so hiding by bioInput's token works whichever overlay
		// is closing.
		inputMethodManager.hideSoftInputFromWindow(bioInput.getWindowToken(), 0);
		
        overridePendingTransition(R.anim.slidetoright, R.anim.slidefromright);
        if (populateStates) {

                stateAdapter= new RegionAdapter(getHttpService(), CountryAdapter.selectedCountry,stateText, statesLayout);
                stateList.setAdapter(getStateAdapter());

        }
    }
    
    private void closeScreen() {
    	finish();
    }
    
    @Override
    public void onBackPressed() {
        // Overlays are checked in order: country list, region list, bio editor; only when none is
        // open does Back leave the screen.
        if (countriesLayout.getVisibility() == View.VISIBLE) {
        	closeSelectionLayout(countriesLayout, false);
        } else if (statesLayout.getVisibility() == View.VISIBLE) {
        	closeSelectionLayout(statesLayout, false);
        } else if (editingBio) {
        	closeSelectionLayout(editBioLayout, false);
        } else {
        	super.onBackPressed();
        }
    }
    
    /**
     * Unlike onBackPressed, this ignores the country and region overlays: it closes the bio editor
     * if open and otherwise finishes the activity.
     */
    final void handleBack() {
        if (editingBio) {
        	closeSelectionLayout(editBioLayout, false);
        } else {
        	closeScreen();
        }
    }
    
    /**
     * While the bio overlay is open, Save only copies the text into bioText and the user object
     * and closes the overlay; the save thread starts only when Save is pressed outside the bio
     * editor.
     */
    final void onSaveClicked() {
        if (editingBio) {
        	Analytics.logUpdateBio();
        	final String bio = bioInput.getText().toString();
            bioText.setText(bio);
            user.setBio(bio);
            closeSelectionLayout(editBioLayout, false);

        } else {
        	progressBar.setVisibility(View.VISIBLE);
			startSaveThread();
		}
    }

}
