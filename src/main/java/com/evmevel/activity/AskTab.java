/*
 * Builds the screen for asking a question: text, photo and category, and for ordinary asks,
 * audience tabs for public with a gender filter, friends, contacts and share targets. A uid extra
 * turns it into a direct question to that user, and the tabs, gender group, lists and share boxes
 * are then never set up. Package-visible methods such as submitQuestion, toggleTwitter,
 * toggleFacebook and openCategoryPicker are not called inside the class; they are left to the
 * listener objects it creates, each of which holds this activity. Submitting validates on the UI
 * thread, then posts on a separate thread behind a progress dialog.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.ContactAdapterFactory;
import com.evmevel.adapter.ContactListAdapter2;
import com.evmevel.adapter.ItemSelection;
import com.evmevel.adapter.SelectableContactAdapter;
import com.evmevel.fragment.ImageSelectionListener;
import com.evmevel.model.Category;
import com.evmevel.service.FacebookManager;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.RequestType;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.button.IndicatorButton;
import com.evmevel.view.panel.SlidingTabWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AskTab extends BaseActivity implements ImageSelectionListener {

	private static final String TAG = AskTab.class.getSimpleName();

	private RadioGroup genderGroup;
	private ImageButton closeDrawerButton;
	private IndicatorButton publicButton;
	private IndicatorButton friendsButton;
	private IndicatorButton contactsButton;
	private IndicatorButton shareButton;
	/**
	 * These are static but are set from string resources in every onCreate before the tabs are
	 * built, because setupTabs and updateShareTargets read them.
	 */
	private static String onLabel;
	private static String offLabel;

	private ListView contactsList;
	private ListView friendsList;
	private ImageButton cameraButton;
	private TextView categoryText;
	private ImageView magnifyingGlass;
	EditText questionInput;
	
	SlidingTabWidget tabWidget;

	/**
	 * True once a picture is shown on the camera button. It is kept across recreation by
	 * onSaveInstanceState and is used in onResume to redraw the picture from getImagePath.
	 */
	boolean hasImage;
	private ImageDownloader helper;
	/**
	 * Set only from the category picker result and cleared by resetForm. A null category, or one
	 * without an id, fails validation.
	 */
	Category selectedCategory;
	
	CheckBox fbWallBox;
	private CheckBox tweetBox;

	ContactListAdapter2 contactsAdapter;

	SelectableContactAdapter friendsAdapter;

	boolean pendingFlag = false;
	/**
	 * Empty for both genders or for no public, otherwise Male or Female; applyGenderFilter
	 * refreshes it during validation.
	 */
	protected String genderFilter;
	/**
	 * False when public is switched off, and always false for a direct question. With no friends
	 * checked, validation then rejects an ordinary ask.
	 */
	boolean publicEnabled = true;
	protected String targetUid;
	protected String targetUserName;
	/**
	 * Comma-joined share target names, for example twitter,facebook; empty means the share tab
	 * shows the off label.
	 */
	protected String shareTargets = "";

	// accessors used by the listener classes
	static void access$600(AskTab tab, String target, boolean checked) {
		tab.updateShareTargets(target, checked);
	}

	/**
	 * Forwards to the private selectAllFriends, which sets every friend row and refreshes the
	 * friends count on its button.
	 */
	static void access$700(AskTab tab, boolean checked) {
		tab.selectAllFriends(checked);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// A non-null uid makes this a direct question. Both extras are read before setupContent,
		// which branches on targetUid.
		this.targetUid = getIntent().getStringExtra("uid");
		this.targetUserName = getIntent().getStringExtra("u_nm");
		// The labels must be set before setupContent builds the tabs that display them.
		offLabel = getString(R.string.off);
		onLabel = getString(R.string.on);
		setLayoutAndTitle(R.layout.ask, R.string.askForOpinions);
		setupContent();
		helper = new ImageDownloader();
	}

	@Override
	public void onStart() {
		Log.d(TAG, "onStart");
		super.onStart();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		// Redraws the picture from the cached file so the thumbnail reappears after the activity
		// is recreated.
		if (this.hasImage) {
			showImage(ImageUtil.decodeFile(getImagePath()));
		}
		// Ask categories are loaded on every resume, and the result goes to an AskTabHandler that
		// holds this activity.
		CategoryAdapter.loadAsks(getHttpService(), new AskTabHandler(this));
	}

	@Override
	protected void onRestart() {
		Log.d(TAG, "onRestart");
		super.onRestart();
	}

	@Override
	protected void onPause() {
		Log.d(TAG, "onPause");
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back first returns the main Evmevel screen to tab 0; it leaves the activity only when
		// tab 0 is already current.
		if (Evmevel.getInstance().getCurrentTab() != 0) {
			Evmevel.getInstance().setCurrentTab(0);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Hides the progress view, then builds the audience controls only for an ordinary ask. A
	 * direct question instead turns public off and shows both the header naming the target user
	 * and the direct-question action bar.
	 */
	private void setupContent() {
		bindViews();
		findViewById(R.id.progress).setVisibility(View.GONE);
		if (this.targetUid == null) {
			setupTabs();
			setupGenderGroup();
			setupFriends();
			setupContacts();
			setupShareBoxes();
		} else {
			publicEnabled = false;
			setupDirectQuestionHeader();
			findViewById(R.id.actionBarDirectQuestion).setVisibility(View.VISIBLE);
		}
	}

	private void setupDirectQuestionHeader() {
		TextView directQuestionHeader = (TextView) findViewById(R.id.directQuestionHeaderText);
		directQuestionHeader.setVisibility(View.VISIBLE);
		directQuestionHeader.setText(getString(R.string.askNameADirectQuestion, targetUserName));
	}

	/**
	 * Does not call super, so the base class's action bar setup is skipped for this screen.
	 */
	@Override
	protected void configureActionBar(ActionBar actionBar) {
	}
	
	/**
	 * Binds the views used in both modes; the camera, categories and opinion buttons each get a
	 * listener holding this activity.
	 */
	private void bindViews() {
		questionInput = (EditText) findViewById (R.id.askQuestionHere);
		cameraButton = (ImageButton) findViewById(R.id.camera);
		cameraButton.setClickable(true);
		cameraButton.setOnClickListener(new AskTabToggleListener(this));
		magnifyingGlass = (ImageView) findViewById(R.id.magnifyingGlass);
		categoryText = (TextView) findViewById(R.id.categorytext);
		findViewById(R.id.categoriesBtn).setOnClickListener(new AskTabClickListener(this));
		findViewById(R.id.opinionbtn).setOnClickListener(new AskTabEditListener(this));
	}

	/**
	 * Picks a random sample question from the chosen category, or from a random ask category.
	 * With no ask categories, or none with samples, the hint is left unchanged.
	 */
	final void updateHint() {
		// A direct question leaves its hint alone.
		if (targetUid == null) {
			List sampleQuestions = null;
			Random random = new Random();
			if (selectedCategory != null && selectedCategory.getSampleQuestions() != null) {
				sampleQuestions = selectedCategory.getSampleQuestions();
			} else {
				sampleQuestions = new ArrayList();
			}
			// Returns early when the chosen category has no samples and
			// Category.haveSampleQuestions reports none among the ask categories.
			if (sampleQuestions.size() < 1 && !Category.haveSampleQuestions(UserSession.getAskCategories())) {
				return;
			}
			if (UserSession.getAskCategories().size() != 0) {
				// Draws random ask categories until one has samples; for example, with three ask
				// categories each pass picks an index from 0 to 2.
				while (sampleQuestions.size() < 1) {
					int randomCat = random.nextInt(UserSession.getAskCategories().size());
					Category category = (Category) UserSession.getAskCategories().get(randomCat);
					sampleQuestions = category.getSampleQuestions();
				}
				String hintText = (String) sampleQuestions.get(random.nextInt(sampleQuestions.size()));
				this.questionInput.setHint ("Ex. \"" + hintText + "\"");
			}
		}
	}

	protected void onReady() {}

	final void onRefresh() {}

	final void openCategoryPicker() {
		// Passes the current category and the ask context to the category picker.
		ActivityLauncher.startCategories(this, selectedCategory, "ask");
	}

	/**
	 * Builds four tabs in a bar of weight 140: public, friends and contacts at 41 each plus share
	 * at 17, which makes 123 + 17 = 140.
	 */
	private void setupTabs() {
		tabWidget = (SlidingTabWidget) findViewById(R.id.slidingTabWidget);
		tabWidget.setTabBarWeightSum(140);
		// add public tab
		this.publicButton = tabWidget.addTabWithOptions("p", getString(R.string.publicStr), R.drawable.bg_button_shell_medium_sel, R.drawable.btnicon_public, R.id.ask_public, onLabel, true, 41, R.id.askPublicButton, R.id.askPublicButton, R.id.askPublicButton);
		// Public starts unselected as a tab but checked, matching the initial true of
		// publicEnabled; share starts with the off label because no targets are set.
		this.publicButton.setSelected(false);
		this.publicButton.setChecked(true);
		// add friends tab
		this.friendsButton = tabWidget.addTab("f", getString(R.string.friends), R.drawable.bg_button_shell_medium_sel, R.drawable.btnicon_friends, R.id.ask_friends, 41, R.id.askFriendsButton, R.id.askFriendsButton, R.id.askFriendsButton);
		// add contacts tab
		this.contactsButton = tabWidget.addTab("c", getString(R.string.contacts), R.drawable.bg_button_shell_medium_sel, R.drawable.btnicon_contacts, R.id.ask_contacts, 41, R.id.askContactsButton, R.id.askContactsButton, R.id.askContactsButton);
		// add share tab
		this.shareButton = tabWidget.addTabWithOptions("s", null, R.drawable.bg_button_shell_square_sel, R.drawable.btnicon_ask_share, R.id.ask_share, offLabel, false, 17, R.id.askShareButton, R.id.askShareButton, R.id.askShareButton);
		// locate the close drawer button
		this.closeDrawerButton = (ImageButton) findViewById(R.id.closeDrawerButton);
		this.closeDrawerButton.setOnClickListener(new AskTabRemoveViewListener(this));
	}

	private void setupShareBoxes() {
		this.fbWallBox = (CheckBox) findViewById(R.id.fbWall);
		this.tweetBox = (CheckBox) findViewById(R.id.tweet);
		// Both share boxes use one ShareTouchListener, which reacts to touch events rather than to
		// checked changes.
		ShareTouchListener listener = new ShareTouchListener(AskTab.this);
		this.fbWallBox.setOnTouchListener(listener);
		this.tweetBox.setOnTouchListener(listener);
	}

	/**
	 * Returns true when the toggle should be cancelled. With Twitter linked, it passes the
	 * opposite of the box's current state as the wanted state for the twitter target; otherwise it
	 * starts the xAuth login and returns true.
	 */
	final boolean toggleTwitter() {
		boolean cancel = false;
		if (TwitterPrefs.isLinked(this)) {
			updateShareTargets("twitter", !this.tweetBox.isChecked());
		} else {
			ActivityLauncher.startTwitterXAuth(this);
			cancel = true;
		}
		return cancel;
	}

	/**
	 * Same contract as toggleTwitter: when com.a.a.b.a(this) returns true, the facebook target
	 * follows the opposite of the wall box's state. Otherwise FacebookManager.ensureLoggedIn is
	 * started with a FacebookToggleHandler, and the method returns true.
	 */
	final boolean toggleFacebook() {
		boolean cancel = false;
		if (com.a.a.b.a(this)) {
			updateShareTargets("facebook", !this.fbWallBox.isChecked());
		} else {
			FacebookManager manager = new FacebookManager(this, getApplicationContext());
			manager.ensureLoggedIn(getHttpService(), new FacebookToggleHandler(this));
			cancel = true;
		}
		return cancel;
	}

	/**
	 * Removing strips the target together with its trailing or leading comma, then any bare copy,
	 * so removing twitter from twitter,facebook gives facebook. Adding sets the list when it is
	 * empty, or appends with a comma when the name is not already contained. The share button then
	 * shows offLabel disabled for an empty list, otherwise onLabel.
	 */
	private void updateShareTargets(String target, boolean checked) {
		if (!checked) {
			this.shareTargets = this.shareTargets.replaceAll(target + ",", "");
			this.shareTargets = this.shareTargets.replaceAll("," + target, "");
			this.shareTargets = this.shareTargets.replaceAll(target, "");
		} else if (StringUtil.isNullOrEmpty(shareTargets)) {
			this.shareTargets = target;
		} else if (!this.shareTargets.contains(target)) {
			this.shareTargets = this.shareTargets + "," + target;
		}
		if (StringUtil.isNullOrEmpty(shareTargets)) {
			this.shareButton.setEnabledState(offLabel, false);
		} else {
			this.shareButton.setEnabled(onLabel);
		}
	}

	private void setupGenderGroup() {
		this.genderGroup = (RadioGroup) findViewById(R.id.genderRadioGroup);
		this.genderGroup.setOnCheckedChangeListener(new AskTypeChangeListener(this));
	}

	/**
	 * Maps the checked radio button to genderFilter and the public toggle: both genders, male only
	 * or female only keep public on, while noPublic turns public off with no filter. Without a
	 * gender group, as in a direct question, the filter is just emptied; an unknown id changes
	 * nothing.
	 */
	final void applyGenderFilter() {
		if (this.genderGroup == null) {
			genderFilter = "";
		} else {
			switch (this.genderGroup.getCheckedRadioButtonId()) {
				case R.id.maleAndFemale :
					genderFilter = "";
					setPublicSelected(true);
					break;
				case R.id.maleOnly :
					genderFilter = "Male";
					setPublicSelected(true);
					break;
				case R.id.femaleOnly :
					genderFilter = "Female";
					setPublicSelected(true);
					break;
				case R.id.noPublic :
					genderFilter = "";
					setPublicSelected(false);
					break;
				default :
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 3 with OK stores the picked category, and any other result resets the category
		// label. Request 19 goes to handleCameraResult, and request 20 with OK adds the twitter
		// target. Request 5 and any other codes are ignored.
		switch (requestCode) {
			case 3 :
				switch (resultCode) {
					case RESULT_OK :
						handleCategoryResult(data);
						break;
					default :
						this.categoryText.setText(getString(R.string.selectCategoryToAskIn));
						break;
				}
				break;
			case 5 :
				switch (resultCode) {
					default :
						break;
				}
				break;
			case 19 :
				handleCameraResult(resultCode);
				break;
			case 20 :
				switch (resultCode) {
					case RESULT_OK :
						// The state is read before setChecked, so an unchecked box adds twitter
						// and is then checked.
						updateShareTargets("twitter", !this.tweetBox.isChecked());
						this.tweetBox.setChecked(true);
						break;
					default :
						break;
				}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only the image flag is saved; the picture itself stays in the cache file at
		// getImagePath.
		outState.putBoolean("imageSelected", hasImage);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The flag comes back here, and onResume, which runs after the restore, redraws the
		// picture.
		this.hasImage = savedInstanceState.getBoolean("imageSelected");
		// the tab buttons only exist when not asking a direct question
		if (this.targetUid == null) {
			this.publicButton.setButtonTitle(getString(R.string.publicStr));
			this.friendsButton.setButtonTitle(getString(R.string.friends));
			this.contactsButton.setButtonTitle(getString(R.string.contacts));
		}
	}

	/**
	 * Reads the S_C parcel extra. A name longer than 18 characters goes through
	 * StringUtil.abbreviateName with a limit of 18 before display, and then the hint is refreshed
	 * from the new category.
	 */
	private void handleCategoryResult(Intent data) {
		selectedCategory = (Category) data.getParcelableExtra("S_C");
		String catName = selectedCategory.getName();
		if (catName.length() > 18) {
			catName = StringUtil.abbreviateName(catName, 18);
		}
		this.categoryText.setText(catName);
		updateHint();
	}

	/**
	 * A result code of 100 switches the main Evmevel screen to tab 2; any other code does nothing.
	 */
	private void handleCameraResult(int resultCode) {
		if (resultCode == 100) {
			Evmevel.getInstance().setCurrentTab(2);
		}
	}

	/**
	 * One fixed file name in the ask cache folder; onResume, onImageSelected and resetForm all use
	 * this same path.
	 */
	String getImagePath() {
		return getImageDir() + "/evmevel-newAskImage.jpg";
	}

	private File getImageDir() {
		return FileCache.getCacheFolder(this, RequestType.ASK);
	}

	private void showImage(Bitmap bm) {
		// Shows the bitmap with corners rounded by 4 and marks an image as chosen, which
		// validation requires.
		this.cameraButton.setImageBitmap(ImageUtil.roundCorners(bm, 4));
		this.hasImage = true;
		this.magnifyingGlass.setVisibility(View.VISIBLE);
	}

	/**
	 * Built only once. The adapter loads friends through the HTTP service with a FriendsHandler
	 * that also gets the select-all box, and row clicks go to an AskTabDelegateClickListener.
	 */
	private void setupFriends() {
		if (this.friendsAdapter == null) {
			findViewById(R.id.findFriendsButton).setOnClickListener(new AskTabClickListener2(this));
			CheckBox selectAll = (CheckBox) findViewById(R.id.selectAllFriends);
			this.friendsAdapter = new SelectableContactAdapter(this);
			this.friendsAdapter.loadFriends(getHttpService(), new FriendsHandler(this, selectAll));
			this.friendsList = (ListView) findViewById(R.id.friendslist);
			selectAll.setOnCheckedChangeListener(new AskTabAccessCheckListener(this));
			this.friendsList.setAdapter(this.friendsAdapter);
			this.friendsAdapter.setRowListener(new AskTabDelegateClickListener(this));
		}
	}

	/**
	 * Built only once, from ContactAdapterFactory; the select-all box and row clicks each get
	 * their own listener.
	 */
	private void setupContacts() {
		if (contactsAdapter == null) {
			this.contactsAdapter = ContactAdapterFactory.getInstance().createContactAdapter(this);
			this.contactsList = (ListView) findViewById(R.id.contactsList);
			CheckBox selectAll = (CheckBox) findViewById(R.id.selectAllContacts);
			selectAll.setOnCheckedChangeListener(new AskTabCheckListener(this));
			this.contactsList.setAdapter(this.contactsAdapter);
			this.contactsAdapter.setRowClickListener(new AskTabCommandListener(this));
		}
	}

	final void updateContactsButton() {
		updateButtonCount(this.contactsAdapter.getSelectedCount(), this.contactsButton);
	}

	final void updateFriendsButton() {
		updateButtonCount(this.friendsAdapter.getSelectedCount(), this.friendsButton);
	}

	private void setPublicSelected(boolean on) {
		this.publicEnabled = on;
		this.publicButton.setEnabledState(on ? onLabel : offLabel, on);
		this.publicButton.setChecked(on);
	}

	/**
	 * The button shows the count as text and is enabled only for a count above 0; for example, 3
	 * shows 3 enabled and 0 shows 0 disabled.
	 */
	private void updateButtonCount(int selectedCount, IndicatorButton button) {
		button.setEnabledState("" + selectedCount, (selectedCount > 0));
	}

	private void selectAllFriends(boolean checked) {
		setAllSelected(checked, this.friendsList, this.friendsAdapter, this.friendsButton);
	}

	final void selectAllContacts(boolean checked) {
		setAllSelected(checked, this.contactsList, this.contactsAdapter, this.contactsButton);
	}

	/**
	 * Sets every row index from 0 to list.getCount() - 1, so the list's count should match the
	 * adapter's rows. The adapter must also be a BaseAdapter for the cast. Rows are redrawn before
	 * the new count is shown.
	 */
	private void setAllSelected(boolean checked, ListView list, ItemSelection adapter, IndicatorButton button) {
		for (int i = 0; i < list.getCount(); i++) {
			adapter.setSelected(i, checked);
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
		updateButtonCount(adapter.getSelectedCount(), button);
	}

	final void submitQuestion() {
		if (validateQuestion()) {
			postQuestion();
		}
	}

	/**
	 * Refreshes the gender filter first so that publicEnabled reflects the radio group. It then
	 * checks in order: question text, image, category, and for ordinary asks, public or at least
	 * one checked friend. Only the first failure is shown.
	 */
	private Boolean validateQuestion() {
		applyGenderFilter();
		Boolean valid = true;
		if (questionInput.getText().toString() == null || questionInput.getText().toString().equals("")) {
			showError("You must enter a question.");
			valid = false;
		} else {
			boolean categoryEmpty;
			if (selectedCategory == null || selectedCategory.getId() == null) {
				categoryEmpty = true;
			} else {
				categoryEmpty = false;
			}
			if (hasImage == false) {
				showError("You must choose an image.");
				valid = false;
			} else if (categoryEmpty) {
				showError("You must select a category.");
				valid = false;
			} else if (targetUid == null && !publicEnabled && this.friendsAdapter.getCheckedIds().size() == 0) {
				showError("You must select public or friends.");
				valid = false;
			}
		}
		return valid;
	}

	final void openSettings() {
		ActivityLauncher.startAskQuestionSuccess(this);
	}

	private void showError(String errorMsg) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setMessage(errorMsg);
		alert.setNeutralButton("Ok", new AskTabDialogListener(this));
		alert.show();
	}

	private void postQuestion() {
		// The progress dialog is shown before the post starts; the post itself runs on a thread
		// named Add_Question_Task.
		showProgressDialog();
		AskTabSubmitRunnable task = new AskTabSubmitRunnable(this);
		new Thread(task, "Add_Question_Task").start();
	}

	/**
	 * For ordinary asks, public is turned back on with both genders, friend and contact selections
	 * and their counts are cleared, the share boxes are unchecked and a new hint is chosen. In
	 * both modes the text, category label and photo are reset, and the cached picture file is
	 * deleted.
	 */
	final void resetForm() {
		selectedCategory = null;
		if (targetUid == null) {
			setPublicSelected(true);
			genderGroup.check(R.id.maleAndFemale);
			friendsAdapter.clearChecked();
			updateFriendsButton();
			contactsAdapter.clearSelections();
			updateContactsButton();
			fbWallBox.setChecked(false);
			tweetBox.setChecked(false);
			updateHint();
		}
		this.questionInput.setText("");
		this.categoryText.setText(getString(R.string.selectCategoryToAskIn));
		this.cameraButton.setImageResource(R.drawable.button_add_photo);
		File pic = new File(getImagePath());
		if (pic.exists()) {
			pic.delete();
		}
		this.hasImage = false;
		this.magnifyingGlass.setVisibility(View.GONE);
	}

	@Override
	public void onImageSelected(int imgRID, int optionsRID) {
		// Only image id -1 loads the cached picture; other ids are ignored.
		switch (imgRID) {
			case -1 :
				showImage(ImageUtil.decodeFile(getImagePath()));
				break;
			default :
				break;
		}
	}
}
