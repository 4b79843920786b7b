/*
 * Collects a thumbs-up or thumbs-down post across three pager pages (message text and image,
 * category, then a preview with share toggles) and uploads it as a multipart request on a
 * background thread. Page moves happen only through showPage, which the next, confirm and back
 * actions call after their validation passes. State for a post in progress (imageSelected,
 * imageType, category, thumbsUp) is saved and restored through the instance-state bundle. The
 * submit button's clickable flag serves as a submit-in-progress guard shared by submitPost, the
 * validation dialogs and the error dialogs. After a successful upload, the form is reset so a
 * further post can start from page 0.
 */
package com.evmevel.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.internal.SessionAuthorizationType;
import com.evmevel.AppSettings;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.Reloadable;
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Category;
import com.evmevel.model.Command;
import com.evmevel.model.Meta;
import com.evmevel.service.MultipartRequest;
import com.evmevel.service.TwitterPrefs;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.social.SocialLoginFragment;
import com.evmevel.social.fb.FacebookHelper2;
import com.evmevel.task.AsyncRequest;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.CommandRunner;
import com.evmevel.util.DialogHelper;
import com.evmevel.util.DialogUtils;
import com.evmevel.util.DisplayUtils;
import com.evmevel.util.FlagScope;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.JsonUtils;
import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;
import com.evmevel.util.StorageUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.button.CheckableButton;
import com.evmevel.view.panel.CustomViewPager;
import com.evmevel.view.panel.PageChangeListener;

import java.io.File;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment for creating a new post for a new question. It has multiple pages used to manage the
 * process.
 */
public class PostTabFragment extends SocialLoginFragment {

	static final String TAG = PostTabFragment.class.getSimpleName();

	/**
	 * Page order matters: showPage(1) opens the category list and showPage(2) the preview, so
	 * indices here must line up with those calls.
	 */
	static final int[] PAGE_LAYOUTS = { R.layout.post_add_message_image,
			R.layout.categories_selector_full, R.layout.post_add_preview };

	/**
	 * Chosen direction of the post; it picks the hint and icon and is sent as "u" or "d".
	 */
	boolean thumbsUp;

	/**
	 * Fixed file location of the post image, built in initImagePath before any page is bound; the
	 * upload reads it and resetForm deletes it.
	 */
	String imagePath;

	/**
	 * Set only once a decoded image is shown; validatePost requires it, and onPhotoButtonClick
	 * uses it to choose between gallery and camera.
	 */
	boolean imageSelected;

	/**
	 * Holds the request code of the last image result and is passed to analytics on a successful
	 * post.
	 */
	int imageType;

	CustomViewPager viewPager;

	LayoutInflater layoutInflater;

	private PageChangeListener pageChangeListener;

	private PostSuccessTabFragment successFragment;
	private AsyncRequest loadingController;

	EditText postText;
	private ImageView imageSelector;
	private ImageView selectedImage;
	View submitButton;
	private ImageView imageSelection;
	private TextView postTextPreview;
	private TextView categoryNameView;

	private ImageView postIcon;

	private TextView footerButton;

	/**
	 * True while a Facebook login or permission request started by toggleFacebookShare is
	 * outstanding, so the session callback knows to retry the toggle.
	 */
	private boolean facebookPending;

	private CheckableButton twitterButton;
	private CheckableButton facebookButton;
	Category category;
	private ViewGroup categoryPanel;
	private ViewGroup filterPanel;
	private TwitterXAuthFragment twitterAuthFragment;
	/**
	 * Best location fix seen since the last resume; it stays null until one arrives, and then
	 * empty coordinates are sent.
	 */
	Location location;
	private LocationListener locationListener;
	ToggleButton anonymousToggle;
	/**
	 * Receives image results; only RESULT_OK decodes the file at imagePath and shows it, so a
	 * cancelled pick leaves the current image unchanged.
	 */
	ImageCallback pageListener = new ImageCallback() {

		@Override
		public void onImageResult(int resultCode, int requestCode) {
			switch (resultCode) {
			case Activity.RESULT_OK: {
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				setSelectedImage(bitmap, requestCode);
				break;
			}
			}
		}
	};
	private String genderValue;
	private RadioGroup genderGroup;
	/**
	 * Comma-separated list of networks to share to, for example "twitter,facebook";
	 * setSharedNetwork maintains it and the upload sends it as is.
	 */
	private String sharedNetworks = "";
	/**
	 * On a completed Twitter login, updateTwitterShare reads the still-unchecked button and so
	 * records sharing as enabled; the button is then checked to match.
	 */
	private LoginCallback twitterLoginCallback = new LoginCallback() {
		@Override
		public void onLoginSucceeded() {

			updateTwitterShare();
			setTwitterChecked(true);
		}

		@Override
		public void onLoginFailed() {
			// Nothing to do
		}
	};

	public PostTabFragment() {
		super(R.layout.post_add_new, -1);
	}

	public static PostTabFragment newInstance(Bundle arguments) {
		PostTabFragment newFragment = new PostTabFragment();
		newFragment.setArguments(arguments);

		return newFragment;
	}

	/**
	 * The key "thm_u" is shared with readThumbsUp, restoreState and onSaveInstanceState.
	 */
	public static Bundle createArguments(boolean thumbsUp) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("thm_u", thumbsUp);
		return bundle;
	}

	@Override
	public void onPause() {
		super.onPause();

		// The listener is nulled after removal so that onResume registers a fresh one.
		LocationHelper.removeUpdates(getActivity(), locationListener);
		locationListener = null;

		if (postText != null) {
			hideSoftInput(postText);
		}

		// Stops any in-flight request when the fragment leaves the screen.
		if (loadingController != null) {
			loadingController.abort(true);
		}
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {

		// The image path must exist before pushFragment hands it to the image changer. Restoring state first
		// brings back imageSelected, imageType and category before the pages are bound.
		initImagePath();
		restoreState(savedInstanceState);

		viewPager = (CustomViewPager) view.findViewById(R.id.viewPager);
		pushFragment(pageListener, 0, imagePath);

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume starts location updates only when no listener is held, so repeated resumes
		// without a pause do not stack listeners.
		CommandRunner.execute(getMainActivity(), FlagScope.ASK, "disabled_posts_message");

		if (null == locationListener) {
			LocationCallback listener = new LocationCallback() {

				@Override
				public void onLocation(Location newLocation) {
					// Keeps the current fix unless LocationHelper judges the new one better.
					if (LocationHelper.isBetter(newLocation, location)) {
						location = newLocation;
					}
				}

			};

			locationListener = LocationHelper.requestUpdates(getActivity(), listener);
		}

		// Runs with the creation arguments, so the thumbs-up value passed in at creation replaces
		// any restored value on every resume.
		refreshTab(getArguments());
	}

	@Override
	public void refreshTab(Bundle savedInstanceState) {
		super.refreshTab(savedInstanceState);

		readThumbsUp(savedInstanceState);
		updateHintAndIcon();

		// Update post preview if required
		if (imageSelected) {
			setSelectedImage(ImageUtil.decodeFile(imagePath), imageType);
		}
	}

	private void readThumbsUp(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("thm_u")) {
			thumbsUp = savedInstanceState.getBoolean("thm_u");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Keys here must match those read in restoreState.
		outState.putBoolean("imageSelected", imageSelected);
		outState.putBoolean("thm_u", thumbsUp);
		outState.putParcelable("categorySelected", category);
		outState.putInt("imageType", imageType);
	}

	/**
	 * Each key is read only if present, so a missing key keeps the field's current value rather
	 * than a default.
	 */
	private void restoreState(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("imageSelected")) {
				imageSelected = savedInstanceState.getBoolean("imageSelected");
			}
			if (savedInstanceState.containsKey("thm_u")) {
				thumbsUp = savedInstanceState.getBoolean("thm_u");
			}
			if (savedInstanceState.containsKey("categorySelected")) {
				category = savedInstanceState.getParcelable("categorySelected");
			}

			if (savedInstanceState.containsKey("imageType")) {
				imageType = savedInstanceState.getInt("imageType");
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		FragmentActivity activity = getActivity();
		if (activity != null) {
			layoutInflater = activity.getLayoutInflater();

		}

		pageChangeListener = new PageChangeListener();
		viewPager.setOnPageChangeListener(pageChangeListener);

		// A limit of 3 covers all pages in PAGE_LAYOUTS, so the views bound on each page stay
		// alive while the user moves between them.
		viewPager.setOffscreenPageLimit(3);

		viewPager.setPagingEnabled(false);
		viewPager.setAdapter(new PostPagerAdapter(
				this));
	}

	/**
	 * Page 0 refreshes the hint and icon only when no success fragment is held, and page 2 binds
	 * the share buttons. Every page other than 0 gets an action bar with a back handler, while
	 * page 0 resets the action bar.
	 */
	private void showPage(int page) {

		if (page == 0) {
			if (successFragment == null) {
				updateHintAndIcon();
			}
		} else if (2 == page) {
			setupShareButtons(getView());
		}

		if (page != 0) {
			configureActionBar();
		} else {
			hideActionBar();
		}

		viewPager.setCurrentItem(page);

	}

	/**
	 * Buttons start checked only when the account is linked or logged in and the saved share
	 * setting is on; clicks go through the toggle methods, which also update sharedNetworks.
	 */
	private void setupShareButtons(View view) {
		// Adjust button bar layout
		RelativeLayout.LayoutParams paramsParent = (RelativeLayout.LayoutParams) submitButton
				.getLayoutParams();
		paramsParent.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		twitterButton = (CheckableButton) view
				.findViewById(R.id.shareTwitterButton);

		facebookButton = (CheckableButton) view
				.findViewById(R.id.shareFacebookButton);

		view.findViewById(R.id.shareButtonContainer).setVisibility(
				View.VISIBLE);

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (view.getId() == R.id.shareFacebookButton) {
					toggleFacebookShare();
				} else if (view.getId() == R.id.shareTwitterButton) {
					toggleTwitterShare(R.id.twitterXAuthPanelPreview);
				}
			}
		};

		// Login required!!
		if (TwitterPrefs.isLinked(getActivity())
				&& AppSettings.isTwitterShareEnabled(getActivity())) {
			twitterButton.setChecked(true);
		}

		if (FacebookHelper2.isLoggedIn(getActivity())
				&& AppSettings.isFacebookShareEnabled(getActivity())) {
			facebookButton.setChecked(true);
		}

		twitterButton.setOnClickListener(listener);
		facebookButton.setOnClickListener(listener);
	}

	/**
	 * Binds the message-and-image page; the next button moves to the category page only after
	 * validatePost passes.
	 */
	void bindImageViews(View v) {

		imageSelector = (ImageView) v.findViewById(R.id.imageSelector);
		selectedImage = (ImageView) v.findViewById(R.id.selectedImage);

		imageSelector.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				onPhotoButtonClick();
			}
		});

		postText = (EditText) v.findViewById(R.id.postText);
		postIcon = (ImageView) v.findViewById(R.id.postIcon);

		v.findViewById(R.id.nextButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (validatePost()) {
							hideSoftInput(postText);
							showPage(1);
						}
					}
				});
	}

	/**
	 * The filter caps the post text at 40 characters, and it is set again on each refresh along
	 * with the hint and icon for the current thumbsUp value.
	 */
	private void updateHintAndIcon() {

		if (postText != null && postIcon != null) {

			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(40);
			postText.setFilters(fArray);

			if (thumbsUp) {
				postText.setHint(R.string.thumbsUpTo);
				postIcon.setImageResource(R.drawable.post_icon_thumbs_up);
			} else {
				postText.setHint(R.string.thumbsDownTo);
				postIcon.setImageResource(R.drawable.post_icon_thumbs_down);
			}

			BaseActivity activity = getBaseActivity();
			if (activity != null) {
				activity.getActionBarView().setTitle(R.string.post);
			}
		}
	}

	/**
	 * A null bitmap, such as a failed decode, or a detached fragment changes nothing, so
	 * imageSelected stays as it was.
	 */
	private void setSelectedImage(Bitmap bitmap, final int requestCode) {

		if (bitmap != null) {

			FragmentActivity activity = getActivity();
			if (activity != null) {
				// Rounds corners by 4 dp converted to pixels for the current display; the same
				// bitmap feeds both the editor and the preview images.
				Bitmap roundedBitmap = ImageUtil.roundCorners(bitmap,
						DisplayUtils.dpToPx(activity, 4));
				selectedImage.setImageBitmap(roundedBitmap);

				imageSelector
						.setImageResource(R.drawable.post_camera_change_sel);
				selectedImage.setClickable(true);
				selectedImage.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						onPhotoButtonClick();
					}
				});
				imageSelection.setImageBitmap(roundedBitmap);
				imageSelected = true;
				imageType = requestCode;
			}
		}
	}

	private void initImagePath() {
		imagePath = StorageUtils.getDirectoryPath(getActivity(), ImageDirectory.ASK)
				+ "/thumb-newAskImage.jpg";
	}

	/**
	 * With no image yet, the gallery-style changer opens; once an image exists, takePhoto opens
	 * the changer again.
	 */
	final void onPhotoButtonClick() {

		hideSoftInput(postText);

		if (!imageSelected) {
			pickFromGallery();
		} else {
			takePhoto();
		}
	}

	protected void takePhoto() {
		// Registers pageListener with imagePath again before the changer is shown, so the next
		// result lands in the same file and callback.
		pushFragment(pageListener, 0, imagePath);
		getBaseActivity().showImageChanger();
	}

	private void pickFromGallery() {
		getBaseActivity().showImageChangerAnimated();
	}

	void bindSubmitViews(View v) {

		submitButton = v.findViewById(R.id.submitButton);
		// Disabling the button first is what lets submitPost proceed, since it only submits while
		// the button is not clickable, and it also blocks double taps.
		submitButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Cancel any further clicking
				submitButton.setClickable(false);
				submitPost();
			}
		});

		imageSelection = (ImageView) v.findViewById(R.id.imageSelection);

		postTextPreview = (TextView) v.findViewById(R.id.postText);

		categoryNameView = (TextView) v.findViewById(R.id.categoryName);

		if (category != null) {
			categoryNameView.setText(category.getName());
		}

	}

	/**
	 * Builds the category list; the confirm footer moves to the preview only when a category with
	 * an id is chosen, refreshing the preview text and category name first.
	 */
	void setupCategoryList(View v) {

		footerButton = (TextView) v.findViewById(R.id.listFooterButton);
		footerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (validateCategory()) {
					updatePreview();
					showPage(2);
				}

			}
		});

		footerButton.setText(R.string.confirm);

		final ListView listView = (ListView) v.findViewById(R.id.categorylist);

		String selectedCategoryId = category != null ? category.getId() : null;

		final CategoryAdapter adapter = new CategoryAdapter(getActivity(),
				selectedCategoryId, "ask");

		final View progressView = v.findViewById(R.id.progress);

		// After the adapter loads, the progress view hides and the list scrolls so the selected
		// category sits about five rows below the top, for example index 12 gives selection 7 and
		// index 3 gives 0.
		CategoryAdapter.setChangeListener(new Reloadable() {

			@Override
			public void reload() {
				progressView.setVisibility(View.GONE);

				// If there is a selected category then scroll to it
				if (category != null) {

					int pos = adapter.indexOf(category.getId());

					if (pos <= 5) {
						pos = 0;
					} else {
						pos = pos - 5;
					}

					listView.setSelection(pos);

				}
			}
		});

		listView.setAdapter(adapter);

		adapter.load(getCallbackReceiver());

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {

				int type = adapter.getItemViewType(position);

				// Only rows of view type 0 are selectable categories; type 1 and any other type
				// are ignored.
				if ((1 != type)) {

					if (type == 0) {
						Category item = adapter.getItem(position);
						category = item;
						// Remove any 'selected' category from the list and add
						// to selection
						adapter.getSelected().clear();
						adapter.select(item.getId());
						adapter.notifyDataSetChanged();
					}

				}

			}
		});
	}

	final void updatePreview() {
		postTextPreview.setText(postText.getText());
		categoryNameView.setText(category.getName());
	}

	/**
	 * Proceeds only while the button is disabled, which each submit path does first, and only if
	 * both the post and the category validate again.
	 */
	final void submitPost() {

		hideSoftInput(postText);

		// Only submit once the button has been disabled and both pages are valid
		if (!submitButton.isClickable() && validatePost() && validateCategory()) {
			startPostTask();
		}
	}

	/**
	 * Text is checked before the image, so only the first missing item is reported.
	 */
	final boolean validatePost() {
		boolean ok = false;

		if (StringUtil.isNullOrEmpty(this.postText.getText().toString())) {

			showValidationError(R.string.validateEnterPost);

		} else if (!imageSelected) {

			showValidationError(R.string.validateSelectImage);

		} else {
			ok = true;
		}

		return ok;
	}

	final boolean validateCategory() {
		// Here ok means a category is missing; the method returns its inverse, so true means
		// valid.
		boolean ok = category == null || category.getId() == null;

		if (ok) {
			showValidationError(R.string.validateSelectCategory);
		}

		return !ok;
	}

	/**
	 * Dismissing the message makes the submit button clickable again, since a failed validation
	 * otherwise leaves it disabled.
	 */
	private void showValidationError(int messageId) {
		DialogUtils.showMessage(
				getActivity(),
				getString(messageId),
				new View.OnClickListener()

				{

					@Override
					public void onClick(View view) {
						submitButton.setClickable(true);
					}
				});
	}

	/**
	 * Shows the progress dialog, then uploads on a new thread; every view update from the result
	 * is posted back to the UI thread.
	 */
	private void startPostTask() {

		final BaseActivity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {

			activity.showProgressDialog();

			// Posting runs on a background thread
			Runnable ask = new Runnable() {

				@Override
				public void run() {

					String gender = getGender();
					String sharedNetworks = getSharedNetworks();

					// Sends the text, the image file, the category id, "u" or "d", the share list,
					// the gender and the latitude and longitude as strings, or empty strings when
					// there is no fix.
					final WebServiceResponse response = new MultipartRequest()

							.postQuestion(postText.getText().toString(), new File(
											imagePath), category.getId(),
									thumbsUp ? "u" : "d", false, false,
									sharedNetworks, gender, null, null, location == null ? "" : location.getLatitude() + "",
									location == null ? "" : location.getLongitude() + "");

					boolean ok = response.isSuccess();
					if (ok) {

						// Analytics event
						Analytics.trackAsk(true, gender,
								sharedNetworks,
								0, imageType, anonymousToggle != null
										&& anonymousToggle.isChecked(), 0);

						JSONObject jSonObject;
						String result;
						result = response.getBody();
						try {
							jSonObject = JsonUtils.parseObject(result);
							if (jSonObject.has("question_id")) {
								jSonObject.getString("question_id");
							}
						} catch (JSONException e) {
							// The post went through; a body that is not JSON only lacks the id.
						}

						// The activity is checked again because it may have finished while the
						// upload ran.
						if (activity != null && !activity.isFinishing()) {

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Navigation comes before the reset, and the progress dialog
									// closes last.
									navigateToFeed();
									resetForm();
									activity.hideProgressDialog();
								}
							});
						}
					} else {
						int statusCode = response.getStatusCode();
						// Only a 403 response is parsed for a specific error, and only while the
						// activity is alive; every failure that continues past that check then
						// hides the progress and re-enables submit.
						if (HttpURLConnection.HTTP_FORBIDDEN == statusCode) {

							if (activity == null || activity.isFinishing()) {
								return;
							}

							activity.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									handleAskError(response, activity);
								}

							});
						}

						//Enable button again
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								activity.hideProgressDialog();
								submitButton.setClickable(true);
							}
						});

					}

				}

			};

			new Thread(ask, "Add_Question_Task").start();
		}

	}

	private void configureActionBar() {

		BaseActivity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {
			ActionBar actionBar = activity.getActionBarView();
			actionBar.reset();
			actionBar.setBackButtonListener(new ActionBarBackListener(this));
		}
	}

	private void hideActionBar() {
		BaseActivity activity = getBaseActivity();
		if (activity != null && !activity.isFinishing()) {
			ActionBar actionBar = activity.getActionBarView();
			actionBar.reset();
		}
	}

	final void onBack() {

		onBackPressed();
	}

	/**
	 * Reads the response meta name; for "invalid_dob" or "invalid_email" a dialog lets the user
	 * retry. Its handler disables the button before calling submitPost, because submitPost needs a
	 * non-clickable button.
	 */
	private void handleAskError(WebServiceResponse response, BaseActivity activity) {
		try {
			// Re enable button
			submitButton.setClickable(true);

			Meta meta = JsonUtils.parseMeta(new JSONObject(response
					.getBody()));

			// Handle invalid date of birth or email
			if ("invalid_dob".equals(meta.getName())) {

				Command command = new Command();
				command.setType("invalid_dob");

				DialogHelper.showCommandDialog(activity, command,
						new View.OnClickListener() {

							@Override
							public void onClick(View view) {
								if (submitButton.isClickable()) {
									submitButton.setClickable(false);
									submitPost();
								}
							}

						});

			}

			else if ("invalid_email".equals(meta.getName())) {

				DialogHelper.showEmailDialog(activity, new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (submitButton.isClickable()) {
							submitButton.setClickable(false);
							submitPost();
						}
					}
				});

			}

		} catch (JSONException e) {
			Log.e(TAG, "ERROR prsing meta after asking question.");
		}

	}

	/**
	 * Switches the main activity to another tab with an empty argument bundle, only while that
	 * activity is still running.
	 */
	final void navigateToFeed() {

		Bundle arguments = new Bundle();
		MainActivity mainActivity = getMainActivity();
		if (mainActivity != null && !mainActivity.isFinishing()) {
			mainActivity.selectTab(4);
			mainActivity
					.showTab(14, arguments);
		}
	}

	/**
	 * Clears the text, category, image views and image file and resets imageSelected, so a new
	 * post needs a new image and category; thumbsUp keeps its value.
	 */
	final void resetForm() {

		this.postText.setText("");

		category = null;

		imageSelection.setImageResource(R.drawable.button_add_photo);
		imageSelector.setImageResource(R.drawable.button_add_photo);

		// These values need to be reset to enable posting for further posts
		File file = new File(imagePath);
		if (file.exists()) {
			file.delete();
		}

		imageSelected = false;

		submitButton.setClickable(true);

		viewPager.setCurrentItem(0);
	}

	/**
	 * Returns true when a Twitter sign-in panel had to be shown instead of toggling; that panel's
	 * callback finishes the toggle on success.
	 */
	private boolean toggleTwitterShare(int id) {

		boolean pending;

		// Check here for twitter login

		// Check if user is logged in to Twitter and if not perform twitter
		// email and password
		// authorisation..
		if (TwitterPrefs.isLinked(getActivity())) {

			// Both calls read the button state before it flips, so the stored setting and the new
			// checked state agree.
			updateTwitterShare();
			setTwitterChecked(!twitterButton.isChecked());

			pending = false;
		} else {

			twitterAuthFragment = new TwitterXAuthFragment(twitterLoginCallback);
			twitterAuthFragment.showIn(getBaseActivity(), id);
			pending = true;
		}

		return pending;

	}

	void updateTwitterShare() {

		boolean checked = !twitterButton.isChecked();
		setSharedNetwork("twitter", checked);
		AppSettings.setTwitterShareEnabled(
				getActivity(), checked);
	}

	void setTwitterChecked(boolean checked) {
		twitterButton.setChecked(checked);
	}

	/**
	 * Flips Facebook sharing only with a valid session that has publish permission; otherwise it
	 * marks the toggle pending and opens a session or asks for permission, and
	 * onSessionStateChanged repeats this method once the session opens.
	 */
	final void toggleFacebookShare() {

		// Clearing the flag first means a repeat call that finds everything ready does not stay
		// pending.
		facebookPending = false;
		final BaseActivity activity = getBaseActivity();

		if (FacebookHelper2.isLoggedIn(activity)) {
			Session session = Session.getActiveSession();

			Session.StatusCallback callback = new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					onSessionStateChanged(session, state, exception);
				}
			};

			if (!FacebookHelper2.isSessionValid(session)) {
				facebookPending = true;
				FacebookHelper2.openSession(activity,
						SessionAuthorizationType.PUBLISH, callback);

			}

			else

			if (!FacebookHelper2.hasPublishPermission()) {
				facebookPending = true;
				FacebookHelper2.requestPublishPermission(this, callback);
			} else {
				boolean checked = !facebookButton.isChecked();
				setSharedNetwork("facebook", checked);
				AppSettings.setFacebookShareEnabled(activity,
						checked);
				facebookButton.setChecked(checked);

			}
		} else {
			facebookPending = true;
			Session.StatusCallback callback = new Session.StatusCallback() {
				@Override
				public void call(Session session, SessionState state,
						Exception exception) {
					onSessionStateChanged(session, state, exception);
				}
			};
			FacebookHelper2.openSession(this, activity,
					SessionAuthorizationType.PUBLISH, callback);
		}

	}

	/**
	 * Retries the toggle only if a login or permission request started by this fragment is still
	 * outstanding.
	 */
	private void resumeFacebookShare() {

		if (facebookPending) {
			toggleFacebookShare();
		}
	}

	@Override
	public void onSessionStateChanged(Session session, SessionState state,
			Exception exception) {

		// On an error such as a cancelled login or refused permission, the pending flag is
		// dropped, so a later session change does not toggle sharing by itself.
		if (exception != null) {
			// Make sure user can re click on facebook button if there is an
			// exception
			// such as cancellation of login or permissions denied.
			facebookPending = false;
		}

		if (session != null && session.isOpened()) {
			// Only a newly opened session or an updated token resumes the pending toggle.
			if (SessionState.OPENED_TOKEN_UPDATED == state
					|| SessionState.OPENED == state) {
				resumeFacebookShare();
			}
		}
	}

	/**
	 * Removal strips "network," then ",network" then the bare name, so removing "twitter" from
	 * "twitter,facebook" leaves "facebook". Adding skips names already present, so adding
	 * "twitter" to "facebook" gives "facebook,twitter". The name is used as a regular expression
	 * by replaceAll.
	 */
	public void setSharedNetwork(String network, boolean add) {

		if (!add) {

			sharedNetworks = sharedNetworks.replaceAll(
					new StringBuilder(String.valueOf(network)).append(",").toString(), "")
					.replaceAll(new StringBuilder(",").append(network).toString(), "")
					.replaceAll(network, "");

		}

		else {
			if (StringUtil.isNullOrEmpty(sharedNetworks)) {
				sharedNetworks = network;
			} else {

				if (!sharedNetworks.contains(network)) {
					sharedNetworks = new StringBuilder(String.valueOf(sharedNetworks))
							.append(",").append(network).toString();
				}

			}
		}

	}

	/**
	 * With no gender group this returns an empty string; the switch has no default, so an
	 * unmatched checked id keeps the previous value.
	 */
	public String getGender() {

		if (genderGroup == null) {
			genderValue = "";
		} else {
			switch (genderGroup.getCheckedRadioButtonId()) {
			case R.id.maleFemaleCB:
				genderValue = "";
				break;
			case R.id.maleCB:
				genderValue = "Male";
				break;
			case R.id.femaleCB:
				genderValue = "Female";
				break;
			}

		}

		return genderValue;

	}

	public String getSharedNetworks() {

		return sharedNetworks;
	}

	/**
	 * Closes, in order, an attached Twitter sign-in panel, a visible category panel or a visible
	 * filter panel, and otherwise steps back one page. It returns false on page 0 so the caller
	 * handles back.
	 */
	@Override
	public boolean onBackPressed() {
		boolean handled = true;

		if (twitterAuthFragment != null && twitterAuthFragment.isAdded()) {
			twitterAuthFragment.removeFrom(getBaseActivity());
		} else if (categoryPanel != null && categoryPanel.isShown()) {
			categoryPanel.setVisibility(View.GONE);
		} else if (filterPanel != null && filterPanel.isShown()) {
			filterPanel.setVisibility(View.GONE);
		} else {
			if (viewPager == null
					|| pageChangeListener.getCurrentPage() == 0) {
				handled = false;
			} else {
				showPage(pageChangeListener.getCurrentPage() - 1);
			}
		}
		return handled;
	}

}
