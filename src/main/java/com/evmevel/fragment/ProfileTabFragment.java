/*
 * Shows the signed-in user's own profile tab: name, counts, location, bio, expert and top advisor
 * status, and the avatar. On every resume it starts a ProfileLoadTask for the session's user id,
 * unless skipRefresh is set, and a ProfileCountTask; onPause cancels only the profile load.
 * bindProfile fills the views from profile and either downloads the medium avatar with a
 * ProfileImageHandler or sets a default avatar. A new avatar comes in through setPhoto, which
 * shows it and uploads the file at the static photoPath with a ProfileTabHideTask.
 */
package com.evmevel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.UserSession;
import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.MainActivity;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Category;
import com.evmevel.model.User;
import com.evmevel.tasks.DetailLoader;
import com.evmevel.tasks.FetchNotificationsTask;
import com.evmevel.tasks.FileUploadTask;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.RequestType;
import com.evmevel.util.StringUtil;
import com.evmevel.view.font.EllipsizingTextView;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

public class ProfileTabFragment extends TabFragment {

    static final String TAG = ProfileTabFragment.class.getSimpleName();
    /**
     * Static, so one path is shared by all instances. It is set in onCreate and read by setupViews
     * and setPhoto.
     */
    static String photoPath;

    private TextView nameView;
    private TextView genderView;
    private TextView locationView;
    private TextView relStatusView;
    private TextView votesView;
    private TextView advicesView;

    /**
     * If top advisor, this is where it display.
     */
    private TextView topAdvisorView;
    private View topAdvisorInView;
    /**
     * Panel holding the top advisor category badges.
     */
    private ViewGroup topAdvisorPanel;
    /**
     * If not top advisor, this is where it displays.
     */
    private TextView topAdvisorDescriptionView;
    /**
     * Check mark shown for experts.
     */
    private ImageView expertCheckView;
    /**
     * Layout for number of new friend requests.
     */
    ViewGroup friendRequestsLayout;
    /**
     * Indicator for number of new friend requests.
     */
    TextView friendRequestsIndicator;
    /**
     * EllipsizeTextView to show/hide more.
     */
    EllipsizingTextView bioView;
    /**
     * Avatar link allows changing.
     */
    ImageView avatarView;
    /**
     * Spacer in the user meta row.
     */
    private View userMetaSpacer;
    /**
     * Progress for profile details.
     */
    ProgressBar progressBar;
    /**
     * Progress for avatar download.
     */
    private ProgressBar avatarProgressBar;

    private ImageDownloader imageDownloader;
    /**
     * Async task handle.
     */
    private DetailLoader profileTask;

    /**
     * Callback for avatar action.
     */
    ImageSelectionListener listener = new ProfileImageCallback(this);

    /**
     * Users profile data.
     */
    User profile;
    /**
     * True when avatar has changed.
     */
    boolean photoChanged;
    /**
     * Notification count.
     */
    int notifyCount;
    /**
     * Flag to skip the next profile refresh.
     */
    private boolean skipRefresh;

    /**
     * Creates profile fragment.
     */
    public ProfileTabFragment() {
        super(R.layout.my_profile, R.string.me);
        // Lets onCreateOptionsMenu add the edit-profile menu, whose refresh and edit items are
        // handled in onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showProgress();
        // The temp camera image goes in the PROFILE cache folder, and setPhoto later uploads from
        // this same path.
        photoPath =
                FileCache.getCacheFolder(getActivity(), RequestType.PROFILE) +
                        "/evmevel-tempProfileCameraImage.jpg";
    }

    @Override
    public void onResume() {
        super.onResume();

        // Both loads start on every resume. refreshProfile may skip once if skipRefresh is set,
        // but loadProfileData always runs.
        refreshProfile();
        loadProfileData();
        Log.d("Profile", "OnResume called");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the profile load is cancelled here. The count task and any upload task are not
        // stored, so they are not cancelled.
        if (null != profileTask)
            profileTask.cancel(true);        
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {

        // pushFragment receives the avatar callback and photoPath. If onCreate has not set
        // photoPath yet, null is passed.
        pushFragment(listener, 1, photoPath);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        // The details spinner starts visible and the avatar spinner hidden. bindProfile shows the
        // avatar spinner only when it starts a download.
        progressBar.setVisibility(View.VISIBLE);

        avatarProgressBar = (ProgressBar) view.findViewById(R.id.prog);
        avatarProgressBar.setVisibility(View.GONE);

        nameView = (TextView) view.findViewById(R.id.name);
        genderView = (TextView) view.findViewById(R.id.gender);
        locationView = (TextView) view.findViewById(R.id.location);
        relStatusView = (TextView) view.findViewById(R.id.relstatus);
        votesView = (TextView) view.findViewById(R.id.votes);
        advicesView = (TextView) view.findViewById(R.id.advices);
        bioView = (EllipsizingTextView) view.findViewById(R.id.biodata);
        avatarView = (ImageView) view.findViewById(R.id.avatarphoto);

        topAdvisorView = (TextView) view.findViewById(R.id.topAdvisor);
        topAdvisorInView = view.findViewById(R.id.topAdvisorIn);
        topAdvisorPanel = (ViewGroup) view.findViewById(R.id.topAdvisorPanel);
        topAdvisorDescriptionView = (TextView) view.findViewById(R.id.topAdvisorDescription);
        expertCheckView = (ImageView) view.findViewById(R.id.expertCheck);

        friendRequestsLayout =
                (ViewGroup) view.findViewById(R.id.indicatorLayoutFriendRequests);
        friendRequestsIndicator = (TextView) view.findViewById(R.id.indicatorFriendRequests);


        userMetaSpacer = view.findViewById(R.id.userMetaSpacer);


        view.findViewById(R.id.myfriends).setOnClickListener(new ProfileActionClickListener(this));

        view.findViewById(R.id.findFriends).setOnClickListener(new ProfileSecondActionClickListener(this));

        return view;
    }

    /**
     * Bind profile fields.
     */
    final void bindProfile() {

        // Nothing is bound while profile is null, so the views keep their inflated state until a
        // profile is set.
        if (profile != null) {
            nameView.setText(StringUtil.formatFullName(profile));
            genderView.setText(profile.getGender());

            // NumberFormat.getInstance uses the default locale, so a vote count of 1234 shows as
            // 1,234 in an English locale.
            NumberFormat numFormat = NumberFormat.getInstance();
            votesView.setText(numFormat.format(profile.getVoteCount()));
            advicesView.setText(numFormat.format(profile.getHelpfulCount()));
            userMetaSpacer.setVisibility(View.VISIBLE);

            // getRegion() and getCountry() are dereferenced here, so both must be non-null for any
            // bound profile.
            String location = StringUtil.joinNonEmpty(
                    profile.getRegion().getName(),
                    profile.getCountry().getName());

            locationView.setText(location);

            // An empty relationship status hides the row instead of showing a blank one.
            // getRelationshipStatus must not return null.
            if (profile.getRelationshipStatus().length() == 0)
                relStatusView.setVisibility(View.GONE);
            else {
                relStatusView.setText(profile.getRelationshipStatus());
                relStatusView.setVisibility(View.VISIBLE);
            }

            // The bio is capped at three lines, and an ellipsize listener that holds this fragment
            // is added on each bind.
            bioView.setMaxLines(3);
            bioView.addEllipsizeListener(new ProfileFlagListener(this));
            if (profile.getBio().length() == 0) {
                bioView.setVisibility(View.GONE);
            }
            else {
                // The bio is HTML-escaped first so user text shows literally, then each newline
                // becomes <BR /> for Html.fromHtml. For example, "a<b\nc" becomes "a&lt;b<BR />c".
                String bio = TextUtils.htmlEncode(profile.getBio()).replaceAll("\\n", "<BR />");
                bioView.setText(Html.fromHtml(bio)); //newlines become html line breaks
                bioView.setVisibility(View.VISIBLE);
            }

            // The check is only made visible here, so a non-expert profile leaves it as the layout
            // sets it.
            if (profile.isExpert()) {
                expertCheckView.setVisibility(View.VISIBLE);
            }

            // Advisors show the title and badges and hide the spacer and description, while others
            // get the reverse. This overrides the spacer visibility set above.
            if (profile.isAdvisor()) {
                topAdvisorView.setVisibility(View.VISIBLE);
                userMetaSpacer.setVisibility(View.GONE);
                topAdvisorDescriptionView.setVisibility(View.GONE);
                addTopAdvisorBadges(profile.getCategories());
            }
            else {
                topAdvisorView.setVisibility(View.GONE);
                topAdvisorDescriptionView.setVisibility(View.VISIBLE);
                userMetaSpacer.setVisibility(View.VISIBLE);
            }

            // With images, the medium URL is downloaded while the avatar spinner shows. Without
            // images, the default avatar is set and made clickable at once.
            if (profile.getImages() != null) {
                avatarProgressBar.setVisibility(View.VISIBLE);
                final String imageUrl = profile.getImages().getMediumUrl();
                // A new ImageDownloader, constructed with 3, is made on every bind that has
                // images.
                imageDownloader = new ImageDownloader(3);
                imageDownloader.downloadAsync(imageUrl, new ProfileImageHandler(this));
            }
            else {
                avatarProgressBar.setVisibility(View.GONE);
                ImageUtil.setAvatar(profile, avatarView);
                setAvatarClickListener();
            }
        }
    }

    /**
     * Opens the picker for a new avatar.
     */
    final void pickPhoto() {
        getBaseActivity().showImageChangerAnimated();
    }

    /**
     * Shows the avatar in the image changer, which offers to change it.
     */
    final void showPhoto() {
        getBaseActivity().showImageChanger();
    }

    /**
     * Opens the profile of the user with this id: the screen of another user's profile.
     */
    public static void show(MainActivity activity, String userId) {
        // show, openProfile and open all start the same profile activity for userId, passing this
        // fragment's TAG.
        ActivityLauncher.startProfileActivity(activity, userId, TAG);
    }

    public static void openProfile(MainActivity activity, String userId) {
        show(activity, userId);
    }

    public static void open(MainActivity activity, String userId) {
        show(activity, userId);
    }

    /**
     * Make the avatar clickable.
     */
    final void setAvatarClickListener() {
        avatarView.setOnClickListener(new ProfileToggleClickListener(this));
    }

    /**
     * Show the show-more button when there is more bio text.
     */
    final void bindShowMore(boolean hasMore) {

        // With hasMore false nothing changes, and an already shown show-more view stays visible.
        if (hasMore) {
            ImageView more = (ImageView) getView().findViewById(R.id.showMore);
            more.setVisibility(View.VISIBLE);
            // One listener serves both the arrow and the bio text, and it is given the arrow view.
            ProfileBioExpandClickListener listener = new ProfileBioExpandClickListener(this, more);
            more.setOnClickListener(listener);
            bioView.setOnClickListener(listener); //allow to work on either control
        }
    }

    /**
     * Add top advisor badges.
     */
    private void addTopAdvisorBadges(List<Category> categories) {
        // Skipped when getActivity() returns null. Old badges are removed first, so binding again does not
        // stack them.
        if (getActivity() != null) {
            topAdvisorPanel.removeAllViews();
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Density converts dp to pixels with rounding. On a 2.0 density screen, the 4dp margin
            // gives (int)(8 + 0.5) = 8 px, and the 40dp left padding gives 80 px.
            final float ppi = getResources().getDisplayMetrics().density;
            params.setMargins(0, 0, 0, (int) (4 * ppi + 0.5f));

            // One badge per category, in list order, and all badges share the same params object.
            for (Category c : categories) {
                ViewGroup badge = new LinearLayout(getActivity());
                badge.setLayoutParams(params);
                badge.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_cell_top_advisor));

                TextView badgeText = new TextView(getActivity());
                badgeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                badgeText.setTextColor(getResources().getColor(R.color.white));
                badgeText.setPadding(
                        (int) (40 * ppi + 0.5f), (int) (9 * ppi + 0.5f), 0, 0);

                badgeText.setText(c.getName());

                badge.addView(badgeText);

                topAdvisorPanel.addView(badge);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 19 is handled, and its result code is passed to openTab.
        switch (requestCode) {
            case 19:
                openTab(resultCode);
                break;
            default:
                break;
        }
    }

    /**
     * Set avatar photo, upload.
     *
     * @param photo image of avatar to set
     */
    final void setPhoto(Bitmap photo) {
        // photoChanged is set and the bitmap shown before the upload starts. The upload sends the
        // file at photoPath, not the bitmap passed in.
        photoChanged = true;
        avatarView.setImageBitmap(photo);
        startUpload(new File(photoPath));
    }

    /**
     * Select tab 2 when the result code is 100.
     */
    private void openTab(int tabRequest) {
        switch (tabRequest) {
            // Result code 100 selects tab 2. Here getActivity() must be a MainActivity, or the cast fails.
            case 100:
                ((MainActivity) getActivity()).selectTab(2);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_editprofile, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                refreshProfile();
                break;
            case R.id.editprof:
                openEditProfile();
                break;
        }

        // Returns true for every item, even unmatched ones, which marks each item as handled.
        return true;
    }

    /**
     * Toggle edit profile.
     */
    private void openEditProfile() {

        Analytics.logProfileSettingsClick();
        ActivityLauncher.startEditUserProfile((Context) getActivity());
    }

    final void openFriends() {
        Analytics.logMyFriendsClick();
        // Passes whether notifyCount is positive, for example true for 2 and false for 0.
        ActivityLauncher.startMyFriends(getActivity(), notifyCount > 0);
    }

    final void openFindFriends() {
        Analytics.logLookForFriendsClick();
        ActivityLauncher.startFindFriends(getActivity());
    }

    /**
     * Uploads the given profile image.
     *
     * @param loadedFile
     *      profile image file to upload
     */
    private void startUpload(File loadedFile) {

        uploadPhoto(loadedFile);
    }

    /**
     * Updates avatar from given file.
     *
     * @param newAvatar new avatar file
     */
    private void uploadPhoto(final File newAvatar) {
        // A new task is made for each upload, since an AsyncTask can be executed only once.
        final FileUploadTask mFileUploadTask = newUploadTask();
        mFileUploadTask.execute(new File[]{newAvatar});
    }

    /**
     * New upload task to handle profile
     * @return the task for executing
     */
    private FileUploadTask newUploadTask() {
        return new ProfileTabHideTask(this, getCallbackReceiver());
    }

    /**
     * Try to refresh the profile.
     */
    private void refreshProfile() {

        // A set skipRefresh suppresses exactly one refresh and is then cleared, so the next call
        // loads again.
        if (skipRefresh)
            skipRefresh = false;
        else {
            // The new task replaces profileTask, which is what onPause cancels.
            profileTask = new ProfileLoadTask(this, getCallbackReceiver());
            // Loads the profile for the session's current user id.
            profileTask.execute(new String[]{UserSession.getInstance().getUserId()});
        }
    }

    /**
     * Load additional profile data.
     */
    private void loadProfileData() {
        final FetchNotificationsTask loadTask = newLoadTask();
        // A new task is made on each call, and it runs with an empty parameter array.
        loadTask.execute(new String[0]);
    }

    /**
     * Creates the task that loads additional profile data.
     * @return new task
     */
    private FetchNotificationsTask newLoadTask() {
        return new ProfileCountTask(this,getCallbackReceiver());
    }
}
