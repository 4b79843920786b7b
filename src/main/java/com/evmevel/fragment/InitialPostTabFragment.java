/*
 * Drives a paged flow for posting an initial question: bindViews wires the question-text page and
 * setupImageViews wires the image page, which previews a randomly decorated version of the text
 * and submits it. An image arrives either from the image changer through ImageResultCallback, or
 * from an automatic search chain: ImageSearchCallback, then ImageResultHandler, then
 * SaveBitmapRunnable, then ShowBitmapRunnable. Both routes meet at the single file imagePath and
 * at showImage, which sets imageSelected. Submitting starts AddQuestionRunnable on a worker
 * thread, whose UI-thread runnables call back into navigateToTab, handleSubmitResponse and
 * removeFrom. Location updates run between onResume and onPause and supply the coordinates sent
 * with the question.
 */
package com.evmevel.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.task.AsyncRequest;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.DialogHelper;
import com.evmevel.util.DialogUtils;
import com.evmevel.util.DisplayUtils;
import com.evmevel.util.ImageDirectory;
import com.evmevel.util.ImageLoader;
import com.evmevel.util.JsonUtils;
import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;
import com.evmevel.util.StorageUtils;
import com.evmevel.util.StringUtil;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Category;
import com.evmevel.model.Command;
import com.evmevel.model.ImageHolder;
import com.evmevel.model.InitialQuestion;
import com.evmevel.model.Meta;
import com.evmevel.service.WebServiceResponse;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.panel.CustomViewPager;
import com.evmevel.view.panel.PageChangeListener;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class InitialPostTabFragment extends TabFragment {
    static final String TAG = PostTabFragment.class.getSimpleName();
    static final int[] layoutIds = { R.layout.post_add_message,
            R.layout.post_add_image };

    /**
     * Set once in setupViews. SaveBitmapRunnable writes the searched image here,
     * ImageResultCallback and refreshTab decode it, and AddQuestionRunnable uploads it.
     */
    String imagePath;
    private LocationListener locationListener;
    /**
     * Null until the first update that LocationHelper.isBetter accepts; AddQuestionRunnable sends
     * empty coordinates while it is null.
     */
    Location location;
    ImageLoader imageUploader;

    EditText postEditText;
    private ImageView imageSelector;
    private View imageChangeButton;
    /**
     * Its clickable flag also guards submission: submitPost proceeds only while it is not
     * clickable. It is set clickable again after a failed submit, after a validation dialog is
     * clicked, and in handleSubmitResponse.
     */
    View nextButton;
    CustomViewPager viewPager;
    LayoutInflater layoutInflater;
    private TextView categoryName;
    /**
     * True only after showImage received a non-null bitmap while attached; it is saved in the
     * instance state so the file is decoded and shown again after recreation.
     */
    boolean imageSelected;
    PageChangeListener pageChangeListener;
    private TextView questionPrompt;
    InitialQuestion initialQuestion;
    Category category;
    private TextView imageBodyText;
    private View imageDownloadProgress;
    /**
     * Built with the no-argument Handler constructor, so messages are handled on the looper of the
     * thread that constructs the fragment.
     */
    Handler imageHandler = new ImageResultHandler(this);
    ImageCallback imageCallback = new ImageResultCallback(this);

    TextView postText;
    private ActionBar actionBar;
    private ImageView selectedImage;
    private AsyncTask<String, Integer, List<ImageHolder>> imageLoadTask;
    private AsyncRequest pendingRequest;

    /**
     * The request code from the picker, or 3 for a searched image; saved and passed back to
     * showImage when the image is restored.
     */
    int imageType;

    public InitialPostTabFragment() {
        super(R.layout.post_add_new, -1);
    }

    /**
     * The question is stored under "init_qstn", the key loadQuestion reads back.
     */
    public InitialPostTabFragment(InitialQuestion cat) {
        this();
        Bundle args = new Bundle();
        args.putParcelable("init_qstn", cat);
        setArguments(args);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocationHelper.removeUpdates(getActivity(), locationListener);
        // Cleared so that the next onResume registers a fresh listener.
        locationListener = null;
        if (postEditText != null) {
            hideSoftInput(postEditText);
        }
        if (pendingRequest != null) {
            pendingRequest.cancelRequest(true);
        }
        if (imageLoadTask != null) {
            // cancel(true) also interrupts the search task's worker thread if it is still running.
            imageLoadTask.cancel(true);
        }
    }

    @Override
    protected View setupViews(View rootView, Bundle savedInstanceState) {
        // imagePath must be set before pushFragment below hands it to the image changer.
        computeImagePath();
        imageUploader = new ImageLoader();
        imageUploader.setCaching(false);
        // Restores only plain fields here; the views that show them are bound later, and
        // setupImageViews or refreshTab re-shows a saved image.
        restoreState(savedInstanceState);
        actionBar = (ActionBar)rootView.findViewById(R.id.initial_action_bar);
        actionBar.setVisibility(View.VISIBLE);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
           actionBar.setHomeAction(activity.getHomeAction());
        }
        viewPager = (CustomViewPager)rootView.findViewById(R.id.viewPager);
        pushFragment(imageCallback, 0, imagePath);
        return rootView;
    }

    private void restoreState(Bundle savedInstanceState) {
        // Each key is read only if present, so a missing key keeps the field's default (false,
        // null or 0).
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("imageSelected")) {
               imageSelected = savedInstanceState.getBoolean("imageSelected");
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
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("imageSelected", imageSelected);
        outState.putParcelable("categorySelected", category);
        outState.putInt("imageType", imageType);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check keeps a second onResume without an onPause in between from registering a
        // duplicate listener.
        if (locationListener == null) {
            LocationCallback callback = new LocationUpdateCallback(this);
            locationListener = LocationHelper.requestUpdates(getActivity(), callback);
        }
        // loadQuestion overwrites category whenever arguments exist, so a category restored from
        // saved state survives only when getArguments() is null.
        refreshTab(getArguments());
    }

    @Override
    public void refreshTab(Bundle args) {
        super.refreshTab(args);
        loadQuestion(args);
        // selectedImage is null until the image page is bound, so the saved image is re-shown here
        // only once those views exist.
        if (imageSelected && selectedImage != null) {
            showImage(ImageUtil.decodeFile(imagePath), imageType, false);
        }
    }

    private void loadQuestion(Bundle args) {
        // Null args leave both fields unchanged. Args without "init_qstn" give an empty
        // InitialQuestion and a Category built from two empty strings.
        if (args != null) {
           if (args.containsKey("init_qstn")) {
               initialQuestion = args.getParcelable("init_qstn");
               category = initialQuestion.getCategory();
           } else {
               initialQuestion = new InitialQuestion();
               category = new Category("", "");
           }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Loaded here as well, so initialQuestion is set before the pager adapter is attached
        // below.
        loadQuestion(getArguments());
        FragmentActivity activity = getActivity();
        if (activity != null) {
            layoutInflater = activity.getLayoutInflater();
        }
        pageChangeListener = new PageChangeListener();
        viewPager.setOnPageChangeListener(pageChangeListener);
        // A limit of 2 keeps neighbouring pages alive off screen.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(new PostPagerAdapter(this));
    }

    void showPage(int position) {
        // Entering page 1 rebuilds the preview text. The actions are cleared before one
        // NextPageAction is added, so repeated calls never stack actions.
        if (1 == position) {
            refreshPostText();
        }
        clearActionBar();
        bindActionBarActions();
        viewPager.setCurrentItem(position);
    }

    final void bindActionBarActions() {
        actionBar.addAction(new NextPageAction(this));
    }

    private void clearActionBar() {
        actionBar.removeAllActions();
    }

    void finishAndReturn() {
        MainActivity activity = getMainActivity();
        // Only acts while the activity is alive: it switches to tab 0, then removes this fragment.
        if (activity != null && !activity.isFinishing()) {
            activity.selectTab(0);
            removeFrom(activity);
        }
    }

    private void showErrorDialog(int messageId) {
        FragmentActivity activity = getActivity();
        // The dialog's ResetNextClickListener makes nextButton clickable again when the message is
        // clicked.
        DialogUtils.showMessage(activity, getString(messageId),
                new ResetNextClickListener(this));
    }

    /**
     * Binds the question-text page; its next button starts an image search through
     * ImageSearchClickListener rather than submitting.
     */
    void bindViews(View view) {
        imageDownloadProgress = view.findViewById(R.id.imageDownloadProgress);
        questionPrompt = (TextView)view.findViewById(R.id.questionPrompt);
        questionPrompt.setText(initialQuestion.getQuestion());
        postEditText = (EditText) view.findViewById(R.id.postText);
        View askNextButton = view.findViewById(R.id.nextButton);
        askNextButton.setOnClickListener(new ImageSearchClickListener(this));
    }

    final boolean validateQuestion() {
        boolean validated;
        // Null or empty text shows the enter-question dialog and returns false.
        if (StringUtil.isNullOrEmpty(postEditText.getText().toString())) {
            showErrorDialog(R.string.validateEnterQuestion);
            validated = false;
        } else {
            validated = true;
        }
        return validated;
    }

    void setupImageViews(View view) {
        selectedImage = (ImageView) view.findViewById(R.id.selectedImage);
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            // Sizes the preview as a square of screen width minus 18dp. For example, if dpToPx
            // gives 54px on a 1080px-wide screen, the preview is 1026 by 1026.
            int deviceWidth = DisplayUtils.getScreenWidth(activity);
            int selectedImageContainerSlop = DisplayUtils.dpToPx(activity, 18);
            RelativeLayout.LayoutParams imagePanelLayoutParams = (RelativeLayout.LayoutParams) selectedImage
                    .getLayoutParams();
            imagePanelLayoutParams.width = deviceWidth - selectedImageContainerSlop;
            imagePanelLayoutParams.height = deviceWidth - selectedImageContainerSlop;
        }
        imageChangeButton = view.findViewById(R.id.imageChange);
        imageChangeButton.setOnClickListener(new ImageSelectorClickListener(this));
        imageSelector = (ImageView) view.findViewById(R.id.imageSelector);
        imageSelector.setOnClickListener(new ImageSelectorClickListener(this));
        nextButton = view.findViewById(R.id.nextButton);
        // On this page the next button submits, unlike the one bound in bindViews.
        nextButton.setOnClickListener(new SubmitPostClickListener(this));
        postText = (TextView) view.findViewById(R.id.postText);
        categoryName = (TextView) view.findViewById(R.id.categoryName);
        if (category != null) {
            categoryName.setText(category.getName());
        }
        imageBodyText = (TextView) view.findViewById(R.id.initialQuestionImageBody1);
        // Re-shows an image saved across recreation, decoding it again from imagePath.
        if (imageSelected) {
            showImage(ImageUtil.decodeFile(imagePath), imageType, false);
        }
    }

    final void fetchImageSuggestion() {
        imageDownloadProgress.setVisibility(View.VISIBLE);
        // The query is the typed text, a space, then the question's image hint; for example "best
        // pizza" and "food" give "best pizza food".
        String filterWord = postEditText.getText().toString() + " " + initialQuestion.getImageHint();
        imageLoadTask = new ImageSearchCallback(this, null).execute(filterWord, "0", "1");
    }

    /**
     * Returns the image page to its picker state and jumps to page 1. Every failed search step and
     * every non-image handler message ends here, and each is tracked as image not found.
     */
    void resetImageSelection() {
        selectedImage.setImageResource(R.drawable.transparent);
        imageSelected = false;
        imageChangeButton.setVisibility(View.GONE);
        imageSelector.setVisibility(View.VISIBLE);
        imageDownloadProgress.setVisibility(View.GONE);
        imageBodyText.setText(R.string.initialQuestionImageBodyChooseImage);
        showPage(1);
        Analytics.trackImageNotFound();
    }

    private boolean validateImageSelected() {
        // Shows the select-image dialog when no image has been shown yet.
        boolean validated = imageSelected;
        if (!validated) {
            showErrorDialog(R.string.validateSelectImage);
        }
        return validated;
    }

    final void onImageSelectorClicked() {
        hideSoftInput(postEditText);
        // With no image yet, it opens the animated image changer. With an image shown, it pushes
        // imageCallback again for imagePath and opens the changer without animation.
        if (!imageSelected) {
            pickImageFromGallery();
        } else {
            launchCamera();
        }
    }

    protected void launchCamera() {
        pushFragment(imageCallback, 0, imagePath);
        getBaseActivity().showImageChanger();
    }

    private void pickImageFromGallery() {
        getBaseActivity().showImageChangerAnimated();
    }

    void showImage(Bitmap img, int imageType, boolean clear) {
        // A null bitmap or a detached fragment leaves the views and imageSelected unchanged.
        if (img != null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                int padding = DisplayUtils.dpToPx(activity, 4);
                // The preview gets a 4dp border, while the file at imagePath is not modified.
                Bitmap padded = ImageUtil.addBorder(img, padding);
                selectedImage.setImageBitmap(padded);
                imageSelector.setVisibility(View.GONE);
                imageChangeButton.setVisibility(View.VISIBLE);
                imageDownloadProgress.setVisibility(View.GONE);
                // The search route passes clear=true, which skips the selected-image analytics and
                // the "all set" text.
                if (!clear) {
                    Analytics.trackImageSelected();
                    imageBodyText.setText(R.string.initialQuestionImageBodyAllSet);
                }
                selectedImage.setClickable(true);
                selectedImage.setOnClickListener(new SelectedImageClickListener(this));
                imageSelected = true;
                this.imageType = imageType;
            }
        }
    }

    private void computeImagePath() {
        // Always the same file name, so each new image overwrites the previous one.
        imagePath = StorageUtils.getDirectoryPath(getActivity(), ImageDirectory.ASK) + "/thumb-newAskImage.jpg";
    }

    private void refreshPostText() {
        postText.setText(buildRandomPost());
        if (category != null) {
            categoryName.setText(category.getName());
        }
    }


    private String buildRandomPost() {
        Random rand = new Random();
        // A coin flip picks the form. Append gives text + "... " + suffix, so "Is it good" with
        // "lol" becomes "Is it good... lol". Prepend gives prefix + " " + text + "?", so
        // "Honestly" becomes "Honestly Is it good?".
        boolean append = rand.nextBoolean();
        Resources res = getResources();
        String post;
        if (append) {
            String[] random = res.getStringArray(R.array.postAppends);
            int index = rand.nextInt(random.length);
            post = postEditText.getText() + "... " + random[index];
        } else {
            String[] random = res.getStringArray(R.array.postPrepends);
            int index = rand.nextInt(random.length);
            post = new StringBuilder(String.valueOf(random[index])).append(" ").append(postEditText.getText()).append("?").toString();
        }
        return post;
    }

    final void submitPost() {
        hideSoftInput(postEditText);
        // Proceeds only while nextButton is not clickable. The dialog listeners shown here clear
        // it before calling, and a failure or dismissed dialog sets it back.
        if (!nextButton.isClickable()) {
            if (validateQuestion() && validateImageSelected()) {
                startAddQuestionTask();
            }
        }
    }

    private void startAddQuestionTask() {
        BaseActivity activity = getBaseActivity();
        // The progress dialog opened here is hidden by AddQuestionRunnable's UI posts, on success
        // and on failure, while the activity is alive.
        if (activity != null && !activity.isFinishing()) {
            activity.showProgressDialog();
            Runnable addTask = new AddQuestionRunnable(this, activity);
            new Thread(addTask, "Add_Question_Task").start();
        }
    }

    /**
     * Runs on the UI thread after a 403. The meta name in the JSON body picks a date-of-birth or
     * an email dialog, and both dialogs' listeners resubmit the post. Any other name shows
     * nothing, and a body that is not JSON is only logged; the button has already been re-enabled
     * by then.
     */
    void handleSubmitResponse(WebServiceResponse startResponse,
            BaseActivity activity) {
        try {
            nextButton.setClickable(true);
            Meta meta = JsonUtils.parseMeta(new JSONObject(startResponse
                    .getBody()));
            if ("invalid_dob".equals(meta.getName())) {
                Command invalidDob = new Command();
                invalidDob.setType("invalid_dob");
                DialogHelper.showCommandDialog(activity, invalidDob, new InvalidDobClickListener(this));
            } else if ("invalid_email".equals(meta.getName())) {
                DialogHelper.showEmailDialog(activity, new InvalidEmailClickListener(this));
            }
        } catch (JSONException e) {
            Log.e(TAG, "ERROR prsing meta after asking question.");
        }
    }

    final void navigateToTab() {
        Bundle args = new Bundle();
        args.putInt("tab_num", 1);
        // Selects tab 1, then shows screen 13 with "tab_num" set to 1 in its arguments.
        getMainActivity().selectTab(1);
        getMainActivity().showTab(13, args);
    }


    @Override
    public boolean onBackPressed() {
        BaseActivity activity = getBaseActivity();
        if (activity != null && activity.isOverlayShowing()) {
            activity.hideImageChanger();
        } else if (viewPager != null && pageChangeListener.getCurrentPage() != 0) {
            showPage(pageChangeListener.getCurrentPage() - 1);
        }
        return true;
    }
}
