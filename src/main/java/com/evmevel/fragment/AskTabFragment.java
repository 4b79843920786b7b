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
import com.evmevel.adapter.ContactListAdapter2;
import com.evmevel.adapter.ItemSelection;
import com.evmevel.adapter.SelectableContactAdapter;
import com.evmevel.fragment.tabs.TabFragment;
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
import java.util.HashSet;
import java.util.List;
import java.util.Random;

public class AskTabFragment extends TabFragment
{
	/**
	 * Shared by every instance and set in onCreate. The file name is fixed, so only one Ask image
	 * exists at a time; resetForm deletes it.
	 */
	static String imagePath;

	private static AskTabFragment instance = null;

	private static final String TAG = AskTabFragment.class.getSimpleName();

	// Instance variables
	protected String userName;
	protected String userId;
	boolean enabled = false;
	String errorMessage;
	private CheckBox selectAllContacts;
	private View noContactsView;
	boolean imageSelected;
	int imageType;
	boolean publicSelected = true;
	Category category;
	protected String gender;
	protected String share = null;
	ImageSelectionListener imageListener = new AskTabImageCallback(this);

	EditText questionText;
	/**
	 * Static and assigned in onCreate. They must be set before setupViews builds the tabs and
	 * share controls, which read them.
	 */
	private static String onLabel;
	private static String offLabel;
	SelectableContactAdapter friendsAdapter;
	ContactListAdapter2 contactsAdapter;
	private ImageButton closeDrawerButton;
	private ImageView imagePreview;
	private IndicatorButton publicButton;
	private IndicatorButton friendsButton;
	private IndicatorButton contactsButton;
	private IndicatorButton shareButton;
	private TextView categoryText;
	private ImageButton cameraButton;
	View opinionButton;
	CheckBox fbWallCheck;
	private CheckBox tweetCheck;
	private ListView friendsList, contactsList;
	private RadioGroup genderGroup;
	SlidingTabWidget tabWidget;

	/**
	 * Constructor
	 */
	public AskTabFragment()
	{

		super(R.layout.ask, R.string.askForOpinions);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.d(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		initImagePath();
		restoreState(savedInstanceState);
		offLabel = getString(R.string.off);
		onLabel = getString(R.string.on);
	}

	/**
	 * Initialize the path of the file to store the Ask image
	 */
	private void initImagePath()
	{
		imagePath = FileCache.getCacheFolder(getActivity(), RequestType.ASK)
				+ "/evmevel-newAskImage.jpg";
	}

	/**
	 * Restore state from savedInstanceState and fragment arguments
	 * 
	 * @param savedInstanceState
	 *            the saved state, may be null
	 */
	private void restoreState(Bundle savedInstanceState)
	{
		if (savedInstanceState != null)
		{
			if (savedInstanceState.containsKey("imageSelected"))
			{
				imageSelected = savedInstanceState.getBoolean("imageSelected");
			}

			if (savedInstanceState.containsKey("categorySelected"))
			{
				category = savedInstanceState.getParcelable("categorySelected");
			}
			if (savedInstanceState.containsKey("imageType"))
			{
				imageType = savedInstanceState.getInt("imageType");
			}
			if (savedInstanceState.containsKey("share"))
			{
				share = savedInstanceState.getString("share");
			}
		}

		Bundle arguments = getArguments();
		if (arguments != null)
		{
			if (arguments.containsKey("uid"))
			{
				userId = arguments.getString("uid");
			}

			if (arguments.containsKey("u_nm"))
			{
				userName = arguments.getString("u_nm");
			}

		}
	}

	@Override
	public void onResume()
	{
		Log.d(TAG, "onResume");
		super.onResume();

		// Runs the onActivityCreated setup again on every resume. Categories, friends and contacts
		// reload each time, and a selected image is decoded again from imagePath.
		onActivityCreated(getArguments());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if (imageSelected)
		{// restore the selected image
			showCapturedImage(ImageUtil.decodeFile(imagePath), imageType);
		}

		CategoryAdapter.loadAsks(getCallbackReceiver(), new AskTabHandler(this));

		initFriends(getView());
		initContacts(getView());
	}

	@Override
	public void onPause()
	{
		Log.d(TAG, "onPause");
		super.onPause();

	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putString("share", share);
		outState.putBoolean("imageSelected", imageSelected);
		outState.putParcelable("categorySelected", category);
		outState.putInt("imageType", imageType);
		// Both adapters must be non-null here. When userId is set, they are created only by the
		// initFriends and initContacts calls in onActivityCreated.
		outState.putIntegerArrayList("selectedFriends", new ArrayList(friendsAdapter.getCheckedPositions()));
		outState.putIntegerArrayList("selectedContacts", new ArrayList(contactsAdapter.getSelectedPositions()));
		super.onSaveInstanceState(outState);
	}

	// set up event listeners
	@Override
	protected View setupViews(View inflated, Bundle savedInstanceState)
	{
		if (userId == null)
		{// friends and contacts only apply when not asking a direct question
			initFriends(inflated);
			initContacts(inflated);
		}

		// restore selections if available
		if (savedInstanceState != null)
		{
			ArrayList<Integer> selectedFriends = savedInstanceState.getIntegerArrayList("selectedFriends");
			if (selectedFriends != null && friendsAdapter != null)
			{
				friendsAdapter.setCheckedPositions(new HashSet<Integer>(selectedFriends));
			}
			
			ArrayList<Integer> selectedContacts = savedInstanceState.getIntegerArrayList("selectedContacts");
			if (selectedContacts != null && contactsAdapter != null)
			{
				contactsAdapter.setSelections(new HashSet<Integer>(selectedContacts));
			}
			
		}
		
		// Hands the image callback and the shared imagePath to pushFragment, so imagePath must
		// already be set by onCreate.
		pushFragment(imageListener, 0, imagePath);
		initButtons(inflated);
		inflated.findViewById(R.id.progress).setVisibility(View.GONE);

		if (userId == null)
		{// no userId. disregard friends, etc.
			initTabs(inflated);
			updateFriendsCount();
			updateContactsCount();
			initGenderGroup(inflated);
			// Needs shareButton from initTabs, because updateShareList updates its indicator. Keep
			// this call after initTabs.
			initShareControls(inflated);
		}
		else
		{
			// Direct questions have no public audience. validateQuestion accepts them without any
			// friend selection, and they are not shared.
			publicSelected = false;
			share = "";
			// display action bar buttons
			showDirectQuestionHeader(inflated);
			inflated.findViewById(R.id.actionBarDirectQuestion).setVisibility(
					View.VISIBLE);
		}

		inflated.findViewById(R.id.findFriendsButton).setOnClickListener(
				new AskTabRefreshClickListener(this));

		return inflated;
	}

	/**
	 * open the find friends screen
	 */
	final void hideKeyboard()
	{
		ActivityLauncher.startFindFriends(getActivity());
	}

	/**
	 * display the direct question header
	 * 
	 * @param inflated
	 *            view to reference
	 */
	private void showDirectQuestionHeader(View inflated)
	{
		TextView headerText = (TextView) inflated
				.findViewById(R.id.directQuestionHeaderText);
		headerText.setVisibility(View.VISIBLE);
		headerText.setText(getString(R.string.askNameADirectQuestion, userName));
	}

	/**
	 * Initialize the bottom buttons and listeners
	 * 
	 * @param inflated
	 *            the inflated view to get references against
	 */
	private void initButtons(View inflated)
	{

		questionText = (EditText) inflated
				.findViewById(R.id.askQuestionHere);

		cameraButton = (ImageButton) inflated.findViewById(R.id.camera);
		cameraButton.setClickable(true);
		cameraButton.setOnClickListener(new AskTabExpandClickListener(this));

		imagePreview = (ImageView) inflated.findViewById(R.id.magnifyingGlass);

		categoryText = (TextView) inflated.findViewById(R.id.categorytext);
		inflated.findViewById(R.id.categoriesBtn).setOnClickListener(
				new AskTabClickListener(this));

		opinionButton = inflated.findViewById(R.id.opinionbtn);
		opinionButton
				.setOnClickListener(new AskTabSubmitClickListener(this));
	}

	/**
	 * Change the Hint text of the question field based on the category
	 */
	final void updateHint()
	{
		if (userId == null)
		{// Don't show sample questions when asking a direct question
			Random rand = new Random();
			List<String> questionExamples = category != null
					&& category.getSampleQuestions() != null ? category
					.getSampleQuestions() : new ArrayList<String>();
			// With no samples anywhere the hint stays as it is.
			if (questionExamples.size() < 1 && !Category.haveSampleQuestions(UserSession.getAskCategories()))
				return;

			// Draws random ask categories until one has at least one sample question.
			while (UserSession.getAskCategories().size() != 0
					&& questionExamples.size() < 1)
			{
				Category randomCategory = (Category) UserSession.getAskCategories().get(
						rand.nextInt(UserSession.getAskCategories().size()));
				questionExamples = randomCategory.getSampleQuestions();
			}

			// No ask categories leave the hint unchanged, even when the chosen category has
			// samples.
			if (UserSession.getAskCategories().size() != 0)
			{
				String randomExample = questionExamples.get(rand
						.nextInt(questionExamples.size()));
				questionText.setHint("Ex. \"" + randomExample + "\"");
			}
		}
	}

	protected void getActionBar()
	{
		getBaseActivity().showImageChanger();

	}

	final void refreshFriends()
	{
		getBaseActivity().showImageChangerAnimated();
	}

	/**
	 * Open the CategoryResults window to select a category
	 */
	final void openCategoryPicker()
	{
		IntentLauncher.launchCategoryResults(this, category, "ask");
	}

	/**
	 * display the tabs for friends, etc
	 * 
	 * @param inflated
	 *            the view to use as a reference for UI elements
	 */
	private void initTabs(View inflated)
	{
		tabWidget = (SlidingTabWidget) inflated.findViewById(R.id.slidingTabWidget);
		// Matches the tab weights added below: 41 + 41 + 41 + 17 = 140. Change this sum along with
		// any tab weight.
		tabWidget.setTabBarWeightSum(140);
		publicButton = tabWidget.addTabWithOptions("p",
				getString(R.string.publicStr),
				 R.drawable.bg_button_shell_medium_sel,
				R.drawable.btnicon_public,
				R.id.ask_public,
				onLabel,
				true,
				41,
				R.id.askPublicIndicatorButton,
				R.id.askPublicButton,
				R.id.askPublicIndicator
			);
		// Starts checked to match the default publicSelected = true.
		publicButton.setSelected(false);
		publicButton.setChecked(true);
		
		friendsButton = tabWidget.addTab
		(
			"f",
			getString(R.string.friends),
			R.drawable.bg_button_shell_medium_sel,
			R.drawable.btnicon_friends,
			R.id.ask_friends,
			41,
			R.id.askFriendsIndicatorButton,
			R.id.askFriendsButton,
			R.id.askFriendsIndicator
		);

		contactsButton = tabWidget.addTab
		(
			"c",
			getString(R.string.contacts),
			R.drawable.bg_button_shell_medium_sel,
			R.drawable.btnicon_contacts,
			R.id.ask_contacts,
			41,
			R.id.askContactsIndicatorButton,
			R.id.askContactsButton,
			R.id.askContactsIndicator
		);
		
		// The share tab has a narrower weight and starts in the off state.
		shareButton = tabWidget.addTabWithOptions
		(
			"s",
			getString(R.string.share),
			R.drawable.bg_button_shell_square_sel,
			R.drawable.btnicon_ask_share,
			R.id.ask_share,
			offLabel,
			false,
			17,
			R.id.askShareIndicatorButton,
			R.id.askShareButton,
			R.id.askShareIndicator
		);

		// init close drawer button
		closeDrawerButton = (ImageButton) inflated
				.findViewById(R.id.closeDrawerButton);
		closeDrawerButton.setOnClickListener(new AskTabAttachmentClickListener(this));
	}

	/**
	 * Initialize the controls showing how the question will be shared
	 * 
	 * @param inflated
	 *            the view to reference
	 */
	private void initShareControls(View inflated)
	{
		fbWallCheck = (CheckBox) inflated.findViewById(R.id.fbWall);
		tweetCheck = (CheckBox) inflated.findViewById(R.id.tweet);

		if (getActivity() != null)
		{
			// A null share means nothing was restored, so the defaults come from the linked
			// accounts. A restored "" turns the indicator off, and a restored non-empty list turns
			// it on.
			if (share == null)
			{ // share: empty or a list such as "facebook,twitter"
				share = "";
				if (com.a.a.b.a(getActivity())) // Facebook session check
				{
					fbWallCheck.setChecked(true);
					updateShareList("facebook", true);
				}
				if (TwitterPrefs.isLinked(getActivity()))
				{
					tweetCheck.setChecked(true);
					updateShareList("twitter", true);
				}
			}
			else if (StringUtil.isNullOrEmpty(share))
			{
				shareButton.setEnabledState(offLabel, false);
			}
			else
			{ // update the state of the share indicator
				shareButton.setEnabled(onLabel);
			}

			// add listeners for tapping on Facebook and Twitter icons
			AskTabTouchListener listener = new AskTabTouchListener(this);
			fbWallCheck.setOnTouchListener(listener);
			tweetCheck.setOnTouchListener(listener);
		}

	}

	/**
	 * Toggles sharing to Twitter if Twitter is linked, otherwise opens the
	 * Twitter login window.
	 * 
	 * @return true if the Twitter XAuth login window was opened
	 */
	final boolean shareToTwitter()
	{
		boolean showedWindow = false;

		if (TwitterPrefs.isLinked(getActivity()))
		{
			updateShareList("twitter", !tweetCheck.isChecked());
		}
		else
		{// twitter not linked
			IntentLauncher.launchTwitterXAuth(this);
			showedWindow = true;
		}

		return showedWindow;
	}

	/**
	 * If the Facebook session is not valid, asks the user to log in to
	 * Facebook. Otherwise, toggles sharing to Facebook.
	 * 
	 * @return true if the Facebook login window was opened
	 */
	final boolean shareToFacebook()
	{
		boolean showedWindow = false;

		if (com.a.a.b.a(getActivity())) // Facebook session check
		{
			updateShareList("facebook", !fbWallCheck.isChecked());
		}
		else
		{ // ask for permission
			new FacebookManager(getMainActivity(), getActivity()
					.getApplicationContext()).ensureLoggedIn(
					getCallbackReceiver(), new AskTabFacebookHandler(this));
			showedWindow = true;
		}

		return showedWindow;
	}

	/**
	 * Update the state of this.share and the publish buttons on the share
	 * option UI
	 * 
	 * @param name
	 *            name of the component, one of "twitter" or "facebook"
	 * @param isAdding
	 *            Whether to add or remove this component
	 */
	void updateShareList(String name, boolean isAdding)
	{
		if (!isAdding)
		{// remove
			// The name is removed along with its following comma, so removing "facebook" from
			// "facebook,twitter" leaves "twitter".
			share = share.replaceAll(name + ",", "").replaceAll("," + name, "").replaceAll(name, "");
		}
		else if (StringUtil.isNullOrEmpty(share))
		{
			share = name;
		}
		else if (!share.contains(name))
		{
			// The contains check keeps names from repeating. Adding "facebook" to "twitter" gives
			// "twitter,facebook".
			share = share + "," + name;
		}

		// update the state of the share indicator
		if (StringUtil.isNullOrEmpty(share))
		{
			shareButton.setEnabledState(offLabel, false);
		}
		else
		{
			shareButton.setEnabled(onLabel);
		}
	}

	/**
	 * Initialize the gender radio group
	 * 
	 * @param inflated
	 *            the view to reference
	 */
	private void initGenderGroup(View inflated)
	{
		genderGroup = (RadioGroup) inflated.findViewById(R.id.genderRadioGroup);

		genderGroup.setOnCheckedChangeListener(new AskTabRadioListener(this));
	}

	/**
	 * Update the gender indicator based on the selected radio group option
	 */
	final void applyGender()
	{
		// genderGroup exists only when not asking a direct question. "" means no gender
		// restriction.
		if (genderGroup == null)
		{
			gender = "";
		}
		else
		{
			switch (genderGroup.getCheckedRadioButtonId())
			{
			case R.id.maleAndFemale:
				gender = "";
				setPublicSelected(true);
				break;
			case R.id.maleOnly:
				gender = "Male";
				setPublicSelected(true);
				break;
			case R.id.femaleOnly:
				gender = "Female";
				setPublicSelected(true);
				break;
			case R.id.noPublic:
				gender = "";
				setPublicSelected(false);
				break;
			}
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode)
		{
		// Request codes: 20 is the Twitter login, 3 is the category picker, and 19 is a tab
		// result.
		case 20:
			switch (resultCode)
			{// see if tweeting should become enabled
			case Activity.RESULT_OK:
				// Adds twitter to share when the box was unchecked, then checks it.
				updateShareList("twitter", !tweetCheck.isChecked());
				tweetCheck.setChecked(true);
				break;
			default:
				// do nothing
				break;
			}
			break;
		case 3:
			switch (resultCode)
			{// see if category was selected
			case Activity.RESULT_OK:
				applyCategoryResult(data);
				break;
			default:
				// On cancel, restores the label to the current category or the selection prompt.
				if (category == null)
				{
					categoryText.setText(getString(R.string.selectCategoryToAskIn));
				}
				else
				{
					categoryText.setText(category.getName());
				}
				break;
			}
			break;
		case 5:
			switch (resultCode)
			{
			}

			break;
		case 19:// see whether other tab should be
				// displayed
			handleTabResult(resultCode);
			break;
		}
	}

	/**
	 * Apply the selected category
	 * 
	 * @param data
	 *            the result intent holding the category
	 */
	private void applyCategoryResult(Intent data)
	{
		// On RESULT_OK the category is read from the "S_C" extra.
		category = data.getParcelableExtra("S_C");
		String categoryName = category.getName();

		// Names longer than 35 characters are abbreviated to fit the label.
		if (categoryName.length() > 35)
		{
			categoryName = StringUtil.abbreviateName(categoryName, 35);
		}
		categoryText.setText(categoryName);
		updateHint();
	}

	/**
	 * Takes any action needed for the resultCode returned from starting an
	 * intent for a tab result
	 * 
	 * @param resultCode
	 *            the result code
	 */
	private void handleTabResult(int resultCode)
	{
		// Result code 100 switches the host to tab 2, which requires the host to be a
		// MainActivity.
		if (resultCode == 100)
		{
			((MainActivity) getActivity()).selectTab(2);
		}
	}

	/**
	 * Update the view to represent the selected image
	 * 
	 * @param scaledBitmap
	 *            the selected image
	 * @param loadSuccess
	 *            the image type to remember
	 */
	void showCapturedImage(Bitmap scaledBitmap, int loadSuccess)
	{
		Bitmap roundedBitmap;
		// Corners are rounded with a 4-pixel radius.
		roundedBitmap = ImageUtil.roundCorners(scaledBitmap,
				4/* roundPixels */);
		cameraButton.setImageBitmap(roundedBitmap);

		// Saved in onSaveInstanceState so that the image is decoded and shown again after a
		// restore.
		imageSelected = true;
		imageType = loadSuccess;

		imagePreview.setVisibility(View.VISIBLE);
	}

	/**
	 * initialize the friends tab
	 * 
	 * @param inflated
	 *            the view to reference
	 */
	private void initFriends(View inflated)
	{
		// Reuses an existing adapter, since this runs from both setupViews and onActivityCreated.
		// Friends are loaded again on every call.
		if (friendsAdapter == null)
		{
			friendsAdapter = new SelectableContactAdapter(getActivity());
		}
		final CheckBox selectAllFriends = (CheckBox) inflated
				.findViewById(R.id.selectAllFriends);
		friendsAdapter.loadFriends(this.getCallbackReceiver(),
				new AskTabFriendsHandler(this, selectAllFriends, inflated));

		friendsList = (ListView) inflated.findViewById(R.id.friendslist);

		selectAllFriends
				.setOnCheckedChangeListener(new AskTabCheckedChangeListener(this));
		friendsList.setAdapter(friendsAdapter);
		friendsAdapter.setRowListener(new AskTabActionClickListener(this));
	}

	/**
	 * Initialize the contacts tab
	 * 
	 * @param inflated
	 *            the view to reference
	 */
	private void initContacts(View inflated)
	{
		if (contactsAdapter == null)
		{
			contactsAdapter = buildContactsAdapter(getActivity());
		}
		contactsAdapter.startLoad();

		selectAllContacts = (CheckBox) inflated
				.findViewById(R.id.selectAllContacts);
		noContactsView = inflated.findViewById(R.id.noContacts);
		contactsList = (ListView) inflated.findViewById(R.id.contactsList);

		selectAllContacts.setOnCheckedChangeListener(new AskTabToggleListener(this));
		contactsList.setAdapter(contactsAdapter);
		contactsAdapter.setRowClickListener(new AskTabSubmitListener(this));

	}

	/**
	 * Build the adapter for the Contacts list
	 */
	public ContactListAdapter2 buildContactsAdapter(Activity activity)
	{
		// Column names map by position to the view IDs, so both arrays must keep the same length
		// and order.
		return createContactsAdapter(activity, R.layout.contactrow,
				new String[]
		{ "_id", "display_name", "data1"}, new int[]
		{ R.id.id, R.id.contactName, R.id.contactdetails});
	}

	/**
	 * Method for creating the contacts adapter
	 * 
	 * @param activity
	 *            the current app Activity
	 * @param rowLayout
	 *            the contact row layout
	 * @param contactColumnNames
	 *            names of the columns to select
	 * @param contactTextViewIds
	 *            IDs of the views which will have text populated
	 * @return the contacts adapter
	 */
	private ContactListAdapter2 createContactsAdapter(Activity activity,
			int rowLayout, String[] contactColumnNames,
			int[] contactTextViewIds)
	{
		// Starts with no cursor. initContacts calls startLoad after building it.
		return new AskTabCursorAdapter(this, 
				activity, rowLayout, null, contactColumnNames,
				contactTextViewIds);
	}

	/**
	 * Update the visibility of the list and message
	 * 
	 * @param isVisible
	 *            whether the no contacts message should be visible
	 */
	protected void setNoContactsVisible(boolean isVisible)
	{
		// Exactly one of the select-all box and the no-contacts message is visible.
		selectAllContacts.setVisibility(isVisible ? View.GONE : View.VISIBLE);
		noContactsView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Update the number displayed with the selected contacts
	 */
	final void updateContactsCount()
	{
		updateCountBadge(contactsAdapter.getSelectedCount(),
				contactsButton);
	}

	/**
	 * update the count of friends displayed on the badge for the friends tab
	 */
	final void updateFriendsCount()
	{
		updateCountBadge(friendsAdapter.getSelectedCount(), friendsButton);
	}

	/**
	 * Set whether public questions are selected
	 * 
	 * @param isOpened
	 *            whether public questions are selected
	 */
	private void setPublicSelected(boolean isOpened)
	{
		publicSelected = isOpened;
		publicButton.setEnabledState(isOpened ? onLabel : offLabel, isOpened);
		publicButton.setChecked(isOpened);
	}

	/**
	 * Set the indicator button count badge
	 * 
	 * @param count
	 *            number to show
	 * @param indicatorButton
	 *            badge to update
	 */
	private void updateCountBadge(int count, IndicatorButton indicatorButton)
	{
		// The count is shown as text, and the badge is enabled only above zero. For example, 3
		// shows "3" enabled and 0 shows "0" disabled.
		indicatorButton.setEnabledState("" + count, count > 0);
	}

	/**
	 * Select or deselect all friends
	 */
	void setFriendsSelected(boolean toSelect)
	{
		selectAllItems(toSelect, friendsList, friendsAdapter, friendsButton);
	}

	/**
	 * Select or deselect all contacts
	 */
	void setContactsSelected(boolean toSelect)
	{
		selectAllItems(toSelect, contactsList, contactsAdapter, contactsButton);
	}

	/**
	 * Select all of the items in a list view
	 */
	private void selectAllItems(boolean toSelect, ListView list,
			ItemSelection adapter, IndicatorButton indicatorButton)
	{
		for (int i = 0; i < list.getCount(); i++)
		{
			adapter.setSelected(i, toSelect);
		}
		((BaseAdapter) adapter).notifyDataSetChanged();
		updateCountBadge(adapter.getSelectedCount(), indicatorButton);
	}

	/**
	 * Submit the question
	 */
	final void submitQuestion()
	{
		if (!opinionButton.isClickable() && validateQuestion())
		{
			startAddQuestionTask();
		}
	}

	/**
	 * Check that the question meets requirements to be submitted
	 * 
	 * @return whether the question is valid
	 */
	private boolean validateQuestion()
	{
		boolean isValid = false;
		// Runs before the checks so that gender and publicSelected reflect the current radio
		// choice. The noPublic option turns public off.
		applyGender();

		if (questionText.getText().toString() == null
				|| questionText.getText().toString().equals(""))
		{
			showAlert("You must enter a question.");
		}
		else
		{
			// A category without an id counts as unselected. Checks run in a fixed order
			// (question, image, category, audience), and only the first failure is shown.
			boolean invalidCategory = this.category == null
					|| this.category.getId() == null;
			if (!imageSelected)
			{
				showAlert("You must choose an image.");
			}
			else if (invalidCategory)
			{
				// check if a category has been selected
				showAlert("You must select a category.");
			}
			else
			{
				if (userId != null)
				{// no target selections added, but acceptable in the case of
					// direct questions
					isValid = true;
				}
				else if (!publicSelected
						&& friendsAdapter.getCheckedIds().size() == 0)
				{
					showAlert("You must select public or friends.");
				}
				else
				{
					isValid = true;
				}
			}
		}

		return isValid;
	}

	/**
	 * Notify the user that the question was asked successfully
	 */
	final void showSuccess()
	{
		AskSuccessTabFragment.createWithTab(this);
	}

	final void showSentMessage()
	{
		AlertHelper.showMessage(getActivity(), R.string.yourQuestionHasBeenSent, new AskTabDialogListener2(this));
	}

	/**
	 * Why the last post failed, or null
	 */
	final String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * show an alert with the given text
	 * 
	 * @param text
	 *            the text to display
	 */
	void showAlert(String text)
	{
		AlertDialog.Builder ab = new AlertDialog.Builder(getActivity());
		ab.setMessage(text);
		ab.setNeutralButton(R.string.Okay, new AskTabDialogListener(this));
		ab.show();
	}

	/**
	 * Start thread to add question
	 */
	private void startAddQuestionTask()
	{
		getMainActivity().showProgressDialog();
		SubmitQuestionTask pollRequest = new SubmitQuestionTask(this);
		// Submission runs off the UI thread. The progress dialog is shown before the thread
		// starts.
		new Thread(pollRequest, "Add_Question_Task").start();
	}

	/**
	 * Reset the form fields
	 */
	final void resetForm()
	{
		category = null;
		// These controls exist only when not asking a direct question, so they are reset only
		// then.
		if (userId == null)
		{
			setPublicSelected(true);

			genderGroup.check(R.id.maleAndFemale);

			friendsAdapter.clearChecked();
			updateFriendsCount();

			contactsAdapter.clearSelections();
			updateContactsCount();

			fbWallCheck.setChecked(false);
			tweetCheck.setChecked(false);
			updateShareList("facebook", false);
			updateShareList("twitter", false);

			updateHint();
		}

		questionText.setText("");
		categoryText.setText(getString(R.string.selectCategoryToAskIn));

		cameraButton.setImageResource(R.drawable.button_add_photo);

		// Deleting the cached image and clearing imageSelected keeps a later restore from showing
		// the old picture.
		File new_photo = new File(imagePath);
		if (new_photo.exists())
		{
			new_photo.delete();
		}
		imageSelected = false;
		imagePreview.setVisibility(View.GONE);
	}

	/**
	 * Get the static instance of the ask tab fragment
	 * 
	 * @return the singleton
	 */
	public static AskTabFragment getInstance()
	{
		// Created on the first call and reused afterwards; nothing here resets it.
		if (instance == null)
		{
			instance = new AskTabFragment();
		}

		return instance;
	}
	
	/**
	 * commit a fragment transaction with this fragment on the given activity
	 */
	@Override
	public void addTo(BaseActivity activity) {
		activity.getSupportFragmentManager().beginTransaction().attach(this).commit();
	}
}
