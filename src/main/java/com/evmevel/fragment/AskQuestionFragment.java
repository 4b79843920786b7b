/*
 * Screen for composing a question with its text, one image and a category. With no "uid" argument,
 * it also offers audience choices (public by gender, friends, contacts) and Facebook/Twitter
 * sharing in sliding tabs. With a "uid" it becomes a direct question with a name header instead.
 * hasImage and imageType survive recreation through the saved bundle, while the picture itself
 * lives at a fixed temp path in the ask cache folder. Helper listener and handler classes are
 * built with this fragment as their argument. Submission validates first, then runs
 * AskQuestionSubmitTask on a new thread behind a progress dialog, and reset() clears the form and
 * deletes the temp image.
 */
package com.evmevel.fragment;

import android.app.Activity;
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
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.ContactAdapterFactory;
import com.evmevel.adapter.ContactListAdapter2;
import com.evmevel.adapter.ItemSelection;
import com.evmevel.adapter.SelectableContactAdapter;
import com.evmevel.fragment.tabs.BaseTabFragment;
import com.evmevel.model.Category;
import com.evmevel.service.FacebookManager;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.RequestType;
import com.evmevel.util.StringUtil;
import com.evmevel.view.button.IndicatorButton;
import com.evmevel.view.panel.SlidingTabWidget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AskQuestionFragment extends BaseTabFragment {
	private static final String TAG = AskQuestionFragment.class
			.getSimpleName();
	/**
	 * Static and rewritten from string resources in every onCreate; they serve as the on/off
	 * captions of the public and share tab indicators.
	 */
	private static String offLabel;
	private static String onLabel;
	protected String userId;
	protected String userName;
	int imageType;
	/**
	 * Static, so it is shared by every instance. It is set in onAttach, and setupViews, onResume
	 * and reset all read it.
	 */
	static String imageTempPath;
	EditText questionInput;
	private ImageButton cameraButton;
	private ImageButton closeDrawerButton;
	private ImageView thumbnailView;
	private TextView categoryText;
	private RadioGroup genderGroup;
	Category category;
	CheckBox fbWallBox;
	private CheckBox tweetBox;
	private IndicatorButton publicButton;
	private IndicatorButton friendsButton;
	private IndicatorButton contactsButton;
	private IndicatorButton shareButton;
	private ListView friendsList;
	private ListView contactsList;
	SelectableContactAdapter friendsAdapter;
	ContactListAdapter2 contactsAdapter;
	SlidingTabWidget tabWidget;
	/**
	 * Set only by setImagePreview and cleared by reset; it is saved as "imageSelected" so that
	 * onResume can decode the preview again after recreation.
	 */
	boolean hasImage;
	protected String gender;
	boolean pending = false;
	/**
	 * Starts true; setupViews turns it off for direct questions, and on the full screen
	 * setPublicSelected keeps it in step with publicButton.
	 */
	boolean publicSelected = true;
	/**
	 * Comma-separated share targets, e.g. "facebook,twitter"; an empty string means nothing is
	 * shared.
	 */
	protected String selectedTags = "";
	ImageSelectionListener photoCallback = new AskQuestionImageListener(this);;
	View opinionButton;
	String errorMessage;

	public AskQuestionFragment() {
		super(R.layout.ask, R.string.askForOpinions);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		// Reads the saved bundle and the arguments together, so userId and userName come from
		// newInstance even on first creation.
		restoreState(savedInstanceState);
		offLabel = getString(R.string.off);
		onLabel = getString(R.string.on);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Built here because the cache folder lookup needs the activity, e.g. "<ask cache
		// folder>/evmevel-newAskImage.jpg".
		imageTempPath = getTempImageFile() + "/evmevel-newAskImage.jpg";
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean("imageSelected", hasImage);
		outState.putInt("imageType", imageType);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Keys that are absent leave the field defaults in place. Missing arguments leave userId null,
	 * which selects the full ask screen.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("imageSelected"))
				hasImage = savedInstanceState.getBoolean("imageSelected");
			if (savedInstanceState.containsKey("imageType"))
				this.imageType = savedInstanceState.getInt("imageType");
		}
		Bundle args = getArguments();
		if (args != null) {
			if (args.containsKey("uid"))
				userId = args.getString("uid");
			if (args.containsKey("u_nm"))
				userName = args.getString("u_nm");
		}
	}

	@Override
	public void onResume() {
		Log.d(TAG, "onResume");
		super.onResume();
		// No bitmap is held in a field, so the preview is decoded again from the temp file on
		// every resume.
		if (this.hasImage)
			setImagePreview(ImageUtil.decodeFile(imageTempPath), imageType);
		CategoryAdapter.loadAsks(getCallbackReceiver(), new AskQuestionHandler(this));
		// Both adapters are created again on each resume; onPause relies on this when it resets
		// and cancels them.
		this.setupFriendsList(getView());
		this.setupContactsList(getView());
	}

	@Override
	public void onPause() {
		Log.d(TAG, "onPause");
		friendsAdapter.reset();
		contactsAdapter.cancelLoad();
		super.onPause();
	}

	@Override
	protected View setupViews(View root, Bundle args) {
		this.pushFragment(photoCallback, 0, imageTempPath);
		bindQuestionViews(root);
		root.findViewById(R.id.progress).setVisibility(View.GONE);
		// A null userId means the full ask screen with tabs, gender choice and share boxes.
		// Otherwise only the direct-question header is shown, and those views stay unbound.
		if (this.userId == null) {
			setupTabs(root);
			setupGenderGroup(root);
			setupShareCheckboxes(root);
		} else {
			publicSelected = false;
			showDirectQuestionHeader(root);
			root.findViewById(R.id.actionBarDirectQuestion).setVisibility(View.VISIBLE);
		}
		return root;
	}

	private void showDirectQuestionHeader(View root) {
		TextView header = (TextView) root
				.findViewById(R.id.directQuestionHeaderText);
		header.setVisibility(View.VISIBLE);
		header.setText(getString(R.string.askNameADirectQuestion, userName));
	}

	private void bindQuestionViews(View root) {
		questionInput = (EditText) root.findViewById(R.id.askQuestionHere);
		cameraButton = (ImageButton) root.findViewById(R.id.camera);
		cameraButton.setClickable(true);
		cameraButton.setOnClickListener(new AskQuestionExpandClickListener(this));
		thumbnailView = (ImageView) root.findViewById(R.id.magnifyingGlass);
		categoryText = (TextView) root.findViewById(R.id.categorytext);
		View categoryButton = root.findViewById(R.id.categoriesBtn);
		categoryButton.setOnClickListener(new AskQuestionClickListener(this));
		this.opinionButton = root.findViewById(R.id.opinionbtn);
		opinionButton.setOnClickListener(new AskQuestionSubmitClickListener(
				this));
	}

	/**
	 * No ask categories, or none with sample questions, return with the hint unchanged, which also
	 * keeps nextInt away from a bound of 0. The loop ends once a drawn category has a sample.
	 */
	final void updateHintExample() {
		// Direct questions keep their hint; otherwise the chosen category's own samples are
		// preferred, with an empty list when it has none.
		if (this.userId == null) {
			Random r = new Random();
			List<String> suggestions;
			if (category != null && category.getSampleQuestions() != null)
				suggestions = category.getSampleQuestions();
			else {
				suggestions = new ArrayList<String>();
			}
			if (UserSession.getAskCategories().size() == 0)
				return;
			if (suggestions.size() < 1 && !Category.haveSampleQuestions(UserSession.getAskCategories()))
				return;
			// borrow sample questions from a random category until one has some
			while (suggestions.size() < 1) {
				int cat = r.nextInt(UserSession.getAskCategories().size());
				suggestions = ((Category) UserSession.getAskCategories().get(cat))
						.getSampleQuestions();
			}
			// A drawn sample such as Which shoes? becomes the hint Ex. "Which shoes?".
			String suggest = suggestions.get(r.nextInt(suggestions.size()));
			questionInput.setHint("Ex. \"" + suggest + "\"");
		}
	}

	protected void getActionBar() {
		this.getBaseActivity().showImageChanger();
	}

	final void refreshContent() {
		this.getBaseActivity().showImageChangerAnimated();
	}

	final void openCategoryTab() {
		IntentLauncher.launchCategoryResults(this, category, "ask");
	}

	private void setupTabs(View root) {
		this.tabWidget = (SlidingTabWidget) root
				.findViewById(R.id.slidingTabWidget);
		// 140 is the sum of the tab weights added below: 41 + 41 + 41 + 17.
		tabWidget.setTabBarWeightSum(140);

		publicButton = tabWidget.addTabWithOptions("p", getString(R.string.publicStr),
				R.drawable.bg_button_shell_medium_sel,
				R.drawable.btnicon_public, R.id.ask_public, onLabel,
				true, 41, R.id.askPublicIndicatorButton,
				R.id.askPublicButton, R.id.askPublicIndicator);
		// The public tab starts checked and showing onLabel, matching publicSelected's default of
		// true.
		publicButton.setSelected(false);
		publicButton.setChecked(true);

		friendsButton = tabWidget.addTab("f", getString(R.string.friends),
				R.drawable.bg_button_shell_medium_sel,
				R.drawable.btnicon_friends, R.id.ask_friends, 41,
				R.id.askFriendsIndicatorButton, R.id.askFriendsButton,
				R.id.askFriendsIndicator);

		contactsButton = tabWidget.addTab("c", getString(R.string.contacts),
				R.drawable.bg_button_shell_medium_sel,
				R.drawable.btnicon_contacts, R.id.ask_contacts, 41,
				R.id.askContactsIndicatorButton, R.id.askContactsButton,
				R.id.askContactsIndicator);
		// The share tab has no title and starts disabled with offLabel until updateSelectedTags
		// adds a target.
		shareButton = tabWidget.addTabWithOptions("s", null,
				R.drawable.bg_button_shell_square_sel,
				R.drawable.btnicon_ask_share, R.id.ask_share, offLabel,
				false, 17, R.id.askShareIndicatorButton, R.id.askShareButton,
				R.id.askShareIndicator);
		closeDrawerButton = (ImageButton) root
				.findViewById(R.id.closeDrawerButton);
		closeDrawerButton.setOnClickListener(new AskQuestionAttachmentClickListener(this));
	}

	private void setupShareCheckboxes(View root) {
		fbWallBox = (CheckBox) root.findViewById(R.id.fbWall);
		tweetBox = (CheckBox) root.findViewById(R.id.tweet);
		AskQuestionTouchListener listener = new AskQuestionTouchListener(
				this);
		fbWallBox.setOnTouchListener(listener);
		tweetBox.setOnTouchListener(listener);
	}

	/**
	 * Returns true only when Twitter is not linked and xAuth was launched instead. When linked, it
	 * flips the "twitter" tag to the opposite of the box's current state and returns false.
	 */
	final boolean toggleTwitter() {
		boolean doSelect = true;
		if (TwitterPrefs.isLinked(getActivity())) {
			updateSelectedTags("twitter",
					tweetBox.isChecked() ? false : true);
		} else {
			IntentLauncher.launchTwitterXAuth(this);
			doSelect = false;
		}
		return !doSelect;
	}

	/**
	 * Same contract as toggleTwitter. If com.a.a.b.a(activity) is false, a FacebookManager login
	 * is started with AskQuestionFacebookHandler and true is returned; otherwise "facebook" is
	 * flipped against the box's state and false is returned.
	 */
	final boolean toggleFacebook() {
		boolean doSelect = true;
		if (com.a.a.b.a(getActivity())) {
			updateSelectedTags("facebook",
					fbWallBox.isChecked() ? false : true);
		} else {
			new FacebookManager(this.getBaseActivity(), this.getActivity().getApplicationContext())
					.ensureLoggedIn(getCallbackReceiver(), new AskQuestionFacebookHandler(this));
			doSelect = false;
		}
		return !doSelect;
	}

	void updateSelectedTags(String tag, boolean add) {
		// Removal strips "tag," first, then ",tag", then a lone tag, so "facebook,twitter" minus
		// "facebook" leaves "twitter" with no stray comma.
		if (!add) {
			selectedTags = selectedTags.replaceAll(tag + ",", "").replaceAll(
					"," + tag, "").replaceAll(tag, "");
		} else if (StringUtil.isNullOrEmpty(selectedTags)) {
			selectedTags = tag;
		} else if (!selectedTags.contains(tag)) {
			selectedTags = selectedTags += "," + tag;
		}
		// The share indicator mirrors the list: off and disabled when it is empty, on otherwise.
		if (StringUtil.isNullOrEmpty(selectedTags))
			shareButton.setEnabledState(offLabel, false);
		else
			shareButton.setEnabled(onLabel);
	}

	private void setupGenderGroup(View root) {
		genderGroup = (RadioGroup) root.findViewById(R.id.genderRadioGroup);
		genderGroup.setOnCheckedChangeListener(new AskQuestionRadioListener(
				this));
	}

	final void readGenderSelection() {
		// Direct questions have no gender group, so gender is left empty.
		if (genderGroup == null) {
			gender = "";
			return;
		}
		int checked = genderGroup.getCheckedRadioButtonId();
		// An empty gender means both; "No public" keeps gender empty and also turns the public
		// audience off, and every other choice turns it back on.
		switch (checked) {
		case R.id.maleAndFemale:
			gender = "";
			this.setPublicSelected(true);
			break;
		case R.id.maleOnly:
			gender = "Male";
			this.setPublicSelected(true);
			break;
		case R.id.femaleOnly:
			gender = "Female";
			this.setPublicSelected(true);
			break;
		case R.id.noPublic:
			gender = "";
			this.setPublicSelected(false);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handled request codes: 3 is the category picker, 19 is a tab switch and 20 is Twitter
		// xAuth. Code 5 is consumed without action.
		switch (requestCode) {
		case 3:
			switch (resultCode) {
			case Activity.RESULT_OK:
				applyCategoryResult(data);
				break;
			default:
				// A cancelled pick restores the prompt text, but the previously chosen category
				// stays in the field.
				categoryText.setText(getString(R.string.selectCategoryToAskIn));
			}
			break;
		case 5:
			switch (resultCode) {
			default:
				break;
			}
			break;
		case 19:
			handleTabSwitch(resultCode);
			break;
		case 20:
			switch (resultCode) {
			case Activity.RESULT_OK:
				// Twitter linking succeeded, so the tag is updated from the box's old state before
				// the box is checked.
				updateSelectedTags("twitter", !tweetBox
						.isChecked());
				tweetBox.setChecked(true);
			}
			break;
		}
	}

	private void applyCategoryResult(Intent data) {
		// The picked Category arrives as the "S_C" parcelable extra. Names longer than 18
		// characters are shortened for the label, and the hint is then redrawn from the new
		// category's samples.
		category = (Category) data.getParcelableExtra("S_C");
		String name = category.getName();
		if (name.length() > 18)
			name = StringUtil.abbreviateName(name, 18);
		categoryText.setText(name);
		updateHintExample();
	}

	private void handleTabSwitch(int id) {
		// Only result code 100 switches MainActivity to tab index 2; other codes do nothing.
		if (id == 100)
			((MainActivity) getActivity()).selectTab(2);
	}

	private File getTempImageFile() {
		return FileCache.getCacheFolder(getActivity(), RequestType.ASK);
	}

	void setImagePreview(Bitmap bitmap, int imageType2) {
		// Besides showing the rounded (radius 4) preview, it records hasImage and imageType so
		// that onSaveInstanceState can persist them.
		cameraButton.setImageBitmap(ImageUtil.roundCorners(bitmap, 4));
		this.hasImage = true;
		this.imageType = imageType2;
		thumbnailView.setVisibility(View.VISIBLE);
	}

	private void setupFriendsList(View root) {
		root.findViewById(R.id.findFriendsButton).setOnClickListener(
				new AskQuestionNavListener(this));
		CheckBox selectAll = (CheckBox) root
				.findViewById(R.id.selectAllFriends);
		friendsAdapter = new SelectableContactAdapter(getActivity());
		friendsAdapter.loadFriends(getCallbackReceiver(), new AskQuestionFriendsHandler(this,
				selectAll, root));
		friendsList = (ListView) root.findViewById(R.id.friendslist);
		selectAll.setOnCheckedChangeListener(new AskQuestionCheckListener(
				this));
		friendsList.setAdapter(friendsAdapter);
		friendsAdapter.setRowListener(new AskQuestionClickListener2(this));
	}

	private void setupContactsList(View root) {
		contactsAdapter = ContactAdapterFactory.getInstance()
				.createContactAdapter(getActivity());
		contactsList = (ListView) root.findViewById(R.id.contactsList);
		CheckBox selectAll = (CheckBox) root
				.findViewById(R.id.selectAllContacts);
		selectAll.setOnCheckedChangeListener(new AskQuestionToggleListener(
				this));
		contactsList.setAdapter(contactsAdapter);
		contactsAdapter.setRowClickListener(new AskQuestionButtonListener(
				this));
	}

	final void updateContactsToggle() {
		updateIndicator(contactsAdapter.getSelectedCount(), contactsButton);
	}

	final void updateFriendsToggle() {
		updateIndicator(friendsAdapter.getSelectedCount(), friendsButton);
	}

	private void setPublicSelected(boolean pubSelected) {
		this.publicSelected = pubSelected;
		publicButton.setEnabledState(pubSelected ? onLabel
				: offLabel, pubSelected);
		publicButton.setChecked(pubSelected);
	}

	private void updateIndicator(int selectedCount, IndicatorButton button) {
		// The count is the label, e.g. 3 selected gives "3" enabled, and 0 gives "0" disabled.
		button.setEnabledState("" + selectedCount, selectedCount > 0);
	}

	void selectAllFriends(boolean select) {
		setAllChecked(select, friendsList, friendsAdapter,
				friendsButton);
	}

	void selectAllContacts(boolean select) {
		setAllChecked(select, contactsList, contactsAdapter,
				contactsButton);
	}

	private void setAllChecked(boolean checked, ListView list,
			ItemSelection s, IndicatorButton indicator) {
		// Loops over every row the ListView reports. The cast below requires the ItemSelection to
		// also be a BaseAdapter, which holds for both adapters passed in.
		for (int i = 0; i < list.getCount(); i++) {
			s.setSelected(i, checked);
		}
		((BaseAdapter) s).notifyDataSetChanged();
		updateIndicator(s.getSelectedCount(), indicator);
	}

	final void onSubmitClicked() {
		// Submission goes ahead only while opinionButton is not clickable.
		if (opinionButton.isClickable())
			return;
		if (validateQuestion())
			startSubmitTask();
	}

	private boolean validateQuestion() {
		boolean passedValidation = false;
		// Gender is read first because a "No public" choice changes publicSelected, which the
		// audience check below uses.
		readGenderSelection();
		if (questionInput.getText().toString() == null
				|| questionInput.getText().toString().equals("")) {
			showErrorDialog("You must enter a question.");
		} else {
			// Checks run in a fixed order (text, image, category, then audience) and only the
			// first failure is shown. Direct questions skip the audience check, and selected
			// contacts do not satisfy it.
			boolean categoryNotSelected = category == null
					|| category.getId() == null;
			if (!hasImage) {
				showErrorDialog("You must choose an image.");
			} else if (categoryNotSelected) {
				showErrorDialog("You must select a category.");
			} else if (this.userId != null) {
				passedValidation = true;// direct questions are always valid
			} else if (!publicSelected
					&& friendsAdapter.getCheckedIds().size() == 0) {
				showErrorDialog("You must select public or friends.");
			} else {
				passedValidation = true;
			}
		}
		return passedValidation;
	}

	final void showSuccessTab() {
		AskSuccessTabFragment.createWithQuestion(this);
	}

	final void showSentToast() {
		AlertHelper.showMessage(getActivity(),
				R.string.yourQuestionHasBeenSent,
				new AskQuestionConfirmListener(this));
	}

	void showErrorDialog(String message) {
		AlertDialog.Builder errorDialog = new AlertDialog.Builder(getActivity());
		errorDialog.setMessage(message);
		errorDialog.setNeutralButton("Ok", new AskQuestionCancelListener(
				this));
		errorDialog.show();
	}

	private void startSubmitTask() {
		// The progress dialog is shown before the thread starts; the task itself runs off the UI
		// thread.
		this.getBaseActivity().showProgressDialog();
		AskQuestionSubmitTask submitter = new AskQuestionSubmitTask(this);
		Thread questionSubmitThread = new Thread(submitter,
				"Add_Question_Task");
		questionSubmitThread.start();
	}

	final void reset() {
		// Audience, gender, share and hint views exist only on the full screen, so they are reset
		// only when userId is null. The text, category and image parts apply to both modes.
		if (this.userId == null) {
			setPublicSelected(true);
			genderGroup.check(R.id.maleAndFemale);
			friendsAdapter.clearChecked();
			updateFriendsToggle();
			contactsAdapter.clearSelections();
			updateContactsToggle();
			fbWallBox.setChecked(false);
			tweetBox.setChecked(false);
			this.updateHintExample();
		}
		questionInput.setText("");
		category = null;
		categoryText.setText(getString(R.string.selectCategoryToAskIn));
		cameraButton.setImageResource(R.drawable.button_add_photo);
		// The temp image is deleted so that a later recreation cannot restore a preview from it,
		// and hasImage is cleared to match.
		File imageFile = new File(imageTempPath);
		if (imageFile.exists())
			imageFile.delete();
		hasImage = false;
		thumbnailView.setVisibility(View.GONE);
	}

	public static AskQuestionFragment newInstance(String userId, String name) {
		AskQuestionFragment f = new AskQuestionFragment();

		// The "uid" and "u_nm" keys are the ones restoreState reads back.
		Bundle args = new Bundle();
		args.putString("uid", userId);
		args.putString("u_nm", name);
		f.setArguments(args);
		return f;
	}

	public void showInContainer(BaseActivity parent, int container) {
		parent.getSupportFragmentManager().beginTransaction().add(container, this, this.getFragmentTag())
				.commit();
	}

	@Override
	public void addTo(BaseActivity parent) {
		// Unlike showInContainer, this re-attaches an instance already held by the fragment
		// manager instead of adding a new one.
		parent.getSupportFragmentManager().beginTransaction().attach(this).commit();
	}

	public String getFragmentTag() {
		// The distinct tags let a direct-question instance and the ask-tab instance coexist in the
		// same fragment manager.
		return this.userId != null ? "DIRECT_QUESTION_FRAG_ID"
				: "ASK_TAB_FRAG_ID";
	}
}
