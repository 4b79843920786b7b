/*
 * Displays the session user's profile and handles changing the avatar photo. Each onResume starts
 * a friend request task and, unless skipNextRefresh is set, a ProfileLoadTask for the session's
 * user id. Photos come back through onActivityResult by request code. A code 5 result reads the
 * file at the path handed to startImageChange, then shows and uploads it at once. Camera and
 * gallery results record pendingImagePath and start a PhotoCompressTask thread. Android delivers
 * onActivityResult before onResume, so showPhoto's flag makes the following resume skip the reload
 * that would replace the new avatar.
 */
package com.evmevel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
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
import com.evmevel.analytics.Analytics;
import com.evmevel.model.Category;
import com.evmevel.model.User;
import com.evmevel.tasks.FileUploadTask;
import com.evmevel.tasks.FetchNotificationsTask;
import com.evmevel.util.FileCache;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.RequestType;
import com.evmevel.util.StringUtil;
import com.evmevel.view.font.EllipsizingTextView;

import java.io.File;
import java.text.NumberFormat;
import java.util.List;

/**
 * Profile tab activity.
 */
public class ProfileTab extends BaseActivity {

    /**
     * populateProfile and launchCamera do nothing while this is null.
     */
    User profile;
    int pendingCount;
    /**
     * The image path chosen by onCameraResult or onGalleryResult; it is set before the
     * PhotoCompressTask thread starts.
     */
    String pendingImagePath;
    ProgressBar progress;
    ViewGroup friendRequestsIndicatorLayout;
    TextView friendRequestsText;

    /**
     * Set by showPhoto and cleared by the next refreshProfile, so exactly one profile reload is
     * skipped.
     */
    private boolean skipNextRefresh;

    private TextView nameText, genderText, votesText, advicesText, relStatusText, locationText;
    private TextView topAdvisorText, topAdvisorDescriptionText;

    private ImageView avatarImage;

    private ViewGroup topAdvisorPanel;
    private ImageView expertCheckImage;
    private ProgressBar loadingProgress;

    private ImageDownloader imageLoader;

    EllipsizingTextView biodataText;

    final static String TAG = ProfileTab.class.getSimpleName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLayoutAndTitle(R.layout.my_profile, R.string.me);

        bindViews();

        // Starts with progress visible and the avatar spinner hidden; populateProfile shows the
        // spinner again only when it has an avatar URL to load.
        progress.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshProfile();
        loadFriendRequests();

        Log.d("Profile", "OnResume called");
    }

    @Override
    public void onBackPressed() {
        // Pressing back on any tab but the first goes to tab 0 instead of leaving.
        // Evmevel.getInstance() must already be set, which Evmevel's onCreate does.
        if (Evmevel.getInstance().getCurrentTab() != 0) {
            Evmevel.getInstance().setCurrentTab(0);
        } else {
            super.onBackPressed();
        }
    }

    private void bindViews() {
        nameText = (TextView) findViewById(R.id.name);
        genderText = (TextView) findViewById(R.id.gender);
        locationText = (TextView) findViewById(R.id.location);
        relStatusText = (TextView) findViewById(R.id.relstatus);
        votesText = (TextView) findViewById(R.id.votes);
        advicesText = (TextView) findViewById(R.id.advices);
        biodataText = (EllipsizingTextView) findViewById(R.id.biodata);
        avatarImage = (ImageView) findViewById(R.id.avatarphoto);
        topAdvisorText = (TextView) findViewById(R.id.topAdvisor);
        topAdvisorPanel = (ViewGroup) findViewById(R.id.topAdvisorPanel);
        topAdvisorDescriptionText = (TextView) findViewById(R.id.topAdvisorDescription);
        expertCheckImage = (ImageView) findViewById(R.id.expertCheck);
        progress = (ProgressBar) findViewById(R.id.progress);
        loadingProgress = (ProgressBar) findViewById(R.id.prog);
        friendRequestsIndicatorLayout = (ViewGroup) findViewById(R.id.indicatorLayoutFriendRequests);
        friendRequestsText = (TextView) findViewById(R.id.indicatorFriendRequests);

        findViewById(R.id.myfriends).setOnClickListener(new ProfileRefreshClickListener(this));
        findViewById(R.id.findFriends).setOnClickListener(new ProfileReloadClickListener(this));

        avatarImage.setOnClickListener(new ProfileDetailsClickListener(this));
    }

    final void populateProfile() {

        if (profile == null)
            return;

        nameText.setText(StringUtil.formatFullName(profile));
        genderText.setText(profile.getGender());

        NumberFormat numberFormat = NumberFormat.getInstance();
        votesText.setText(numberFormat.format(profile.getVoteCount()));
        advicesText.setText(numberFormat.format(profile.getHelpfulCount()));
        // Assumes getRegion() and getCountry() both return objects, since their names are read
        // directly.
        String location = StringUtil.joinNonEmpty(profile.getRegion().getName(), profile.getCountry().getName());
        locationText.setText(location);

        // An empty relationship status hides the line rather than showing a blank row.
        if (profile.getRelationshipStatus().length() == 0) {
            relStatusText.setVisibility(View.GONE);
        } else {
            relStatusText.setVisibility(View.VISIBLE);
            relStatusText.setText(profile.getRelationshipStatus());
        }

        biodataText.setMaxLines(3);
        biodataText.addEllipsizeListener(new ProfileTabToggleListener(this));

        if (profile.getBio().length() == 0) {
            biodataText.setText(R.string.enterYourBioHere);
        } else {
            // htmlEncode first escapes characters such as < and &, so Html.fromHtml shows the bio
            // literally instead of treating it as markup.
            biodataText.setText(Html.fromHtml(TextUtils.htmlEncode(profile.getBio())));
        }

        // Only ever set to VISIBLE in this method, never hidden.
        if (profile.isExpert())
            expertCheckImage.setVisibility(View.VISIBLE);

        // Advisors get the title and one star row per category; everyone else gets the description
        // text instead.
        if (profile.isAdvisor()) {
            topAdvisorText.setVisibility(View.VISIBLE);
            showTopAdvisorStars(profile.getCategories());
        } else {
            topAdvisorDescriptionText.setVisibility(View.VISIBLE);
        }

        // Without image data, the default avatar is shown and the spinner hidden; otherwise the
        // spinner shows while ImageDownloader loads the avatar URL.
        if (profile.getImages() != null) {
            loadingProgress.setVisibility(View.VISIBLE);
            String imageUrl = profile.getImages().getAvatarUrl();
            imageLoader = new ImageDownloader(3);
            imageLoader.display(this, imageUrl, avatarImage);
            Log.d("Img URL", imageUrl);
        } else {
            loadingProgress.setVisibility(View.GONE);
            avatarImage.setImageResource(R.drawable.avatar_default);
        }
    }

    void setupBioToggle(boolean lineCountExceeded) {
        // Nothing is added when the bio fits. When it is cut off, the show-more arrow and the bio
        // text share one BioExpandClickListener, so tapping either does the same thing.
        if (lineCountExceeded) {
            ImageView showMore = (ImageView) findViewById(R.id.showMore);
            showMore.setVisibility(View.VISIBLE);
            BioExpandClickListener listener = new BioExpandClickListener(this, showMore);
            showMore.setOnClickListener(listener);
            biodataText.setOnClickListener(listener);
        }
    }

    private void showTopAdvisorStars(List<Category> categories) {
        // Clears earlier rows first, so a repeat call replaces the stars instead of duplicating
        // them. For example, two categories give two rows, each a star image followed by the
        // category name.
        topAdvisorPanel.removeAllViews();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        for (Category category : categories) {
            ViewGroup categoryPanel = new LinearLayout(this);
            categoryPanel.setLayoutParams(layoutParams);
            ImageView star = new ImageView(this);
            star.setBackgroundResource(R.drawable.star_filled);
            categoryPanel.addView(star);
            TextView categoryText = new TextView(this);
            categoryText.setText(category.getName());
            categoryPanel.addView(categoryText);

            topAdvisorPanel.addView(categoryPanel);
        }
    }

    final void launchCamera() {
        // Does nothing until the profile is loaded, since its images are passed on to the image
        // change screen.
        if (profile == null)
            return;
        ActivityLauncher.startImageChange(this, getCameraImagePath(), profile.getImages());
    }

    final String getCameraImagePath() {
        // The two temporary paths differ only by file name, so the image change flow and the tab
        // camera flow do not overwrite each other's file in the profile cache folder.
        return getProfileDir() + "/evmevel-tempProfileCameraImage.jpg";
    }

    String getCameraTabImagePath() {
        return getProfileDir() + "/evmevel-tempProfileTabCameraImage.jpg";
    }

    private File getProfileDir() {
        return FileCache.getCacheFolder(this, RequestType.PROFILE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent payload) {
        super.onActivityResult(requestCode, resultCode, payload);

        switch (requestCode) {
            case 5: {
                // Any result other than cancelled counts here, not only RESULT_OK; the file at
                // getCameraImagePath is decoded, shown and uploaded.
                if (resultCode != Activity.RESULT_CANCELED) {
                    String path = getCameraImagePath();
                    Bitmap bitmap = ImageUtil.decodeFile(path);
                    showPhoto(bitmap, path);
                }
                break;
            }
            case 11: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i("Profile", "User cancelled");
                } else if (resultCode == Activity.RESULT_OK) {
                    onCameraResult();
                }
                break;
            }
            case 25: {
                if (resultCode == Activity.RESULT_CANCELED) {
                    Log.i("Profile", "User cancelled");
                } else if (resultCode == Activity.RESULT_OK) {
                    onGalleryResult(payload);
                }
                break;
            }
            case 19:
                switchTabOnResult(resultCode);
                break;
        }
    }

    void showPhoto(Bitmap bitmap, String path) {
        // Set before the upload so the onResume that follows this result does not reload the
        // profile and put the old avatar back.
        skipNextRefresh = true;
        avatarImage.setImageBitmap(bitmap);
        uploadPhoto(new File(path));
    }

    private void onCameraResult() {
        pendingImagePath = getCameraTabImagePath();
        showImageLoadingDialog();
    }

    private void onGalleryResult(Intent payload) {
        pendingImagePath = ImageUtil.getImagePath(this, payload.getData());
        // A gallery item whose path cannot be resolved is dropped silently, with no dialog and no
        // compression.
        if (pendingImagePath == null)
            return;
        showImageLoadingDialog();
    }

    private void showImageLoadingDialog() {
        ProgressDialog dialog = ProgressDialog.show(this, getString(R.string.loadingImage), "");
        Log.i(TAG, "onPhotoTaken");
        // Compression runs on a separate thread so the UI thread is not blocked; the task gets
        // this activity and can read the package-private pendingImagePath.
        new Thread(new PhotoCompressTask(this)).start();
        dialog.dismiss();
    }

    private void switchTabOnResult(int resultCode) {
        // Result code 100 switches the host to tab 3, the results tab in Evmevel's order; the
        // parent must be Evmevel or the cast fails.
        if (resultCode == 100) {
            TabActivity container = (TabActivity) getParent();
            ((Evmevel) container).setCurrentTab(3);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_editprofile, menu);
        return true;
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

        // Returns true for every item, including ones not matched above.
        return true;
    }

    private void openEditProfile() {
        Analytics.logProfileSettingsClick();
        ActivityLauncher.startEditUserProfile((Context) this);
    }

    final void openFindFriends() {
        Analytics.logLookForFriendsClick();
        ActivityLauncher.startFindFriends(this);
    }

    private void uploadPhoto(File cropped) {
        startUpload(cropped);
    }

    private void startUpload(File cropped) {
        createUploadTask().execute(cropped);
    }

    private FileUploadTask createUploadTask() {
        return new ProfileStatusTask(this, getHttpService());
    }

    private void refreshProfile() {
        // Consumes the flag: one reload is skipped, and the next call loads again.
        if (skipNextRefresh) {
            skipNextRefresh = false;
        } else {
            new ProfileLoadTask(this, getHttpService()).execute(UserSession.getInstance().getUserId());
        }
    }

    private void loadFriendRequests() {
        createFriendRequestTask().execute();
    }

    private FetchNotificationsTask createFriendRequestTask() {
        return new ProfileNotificationTask(this, getHttpService());
    }
}
