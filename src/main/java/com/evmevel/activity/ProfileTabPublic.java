package com.evmevel.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.tasks.FriendCheck;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.ImageUtil;
import com.evmevel.util.StringUtil;
import com.evmevel.view.font.EllipsizingTextView;
import com.evmevel.view.popup.FlagPopup;

import java.text.NumberFormat;

/**
 * Another user's profile (extra "uid"): their details, a friend request or the removal of a
 * friend (each confirmed first), a direct question to a friend and a report of the profile.
 */
public class ProfileTabPublic extends BaseActivity {

    String userId;
    User user;
    /** Set by whichever of the profile load and the friend check ends second. */
    boolean loaded;
    /** The friend check's answer, applied to the screen by refreshView. */
    Boolean pendingFlag;
    boolean isFriend;
    /** True while the confirmation asks to remove a friend, false while it asks to add one. */
    boolean alternateConfirm;
    Dialog confirmDialog;

    EllipsizingTextView bioView;
    private TextView nameView, genderView, locationView, relStatusView, votesView, advicesView;
    private ImageView avatarView;
    private ImageView showMoreView;
    private ProgressBar progressBar;
    private Button friendButton;
    private Button reportButton;
    private View refreshButton;

    private final ProfileHandler friendCheckHandler = new ProfileHandler(this) {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // The friend check may end after the profile has loaded: its answer is shown then.
            if (user != null) {
                refreshView();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.profile_public);

        progressBar = (ProgressBar) findViewById(R.id.progress);
        nameView = (TextView) findViewById(R.id.name);
        genderView = (TextView) findViewById(R.id.gender);
        locationView = (TextView) findViewById(R.id.location);
        relStatusView = (TextView) findViewById(R.id.relstatus);
        votesView = (TextView) findViewById(R.id.votes);
        advicesView = (TextView) findViewById(R.id.advices);
        bioView = (EllipsizingTextView) findViewById(R.id.biodata);
        avatarView = (ImageView) findViewById(R.id.avatarphoto);
        showMoreView = (ImageView) findViewById(R.id.showMore);
        friendButton = (Button) findViewById(R.id.friendButton);
        reportButton = (Button) findViewById(R.id.reportButton);
        refreshButton = findViewById(R.id.refresh);

        friendButton.setOnClickListener(new ProfileTabFirstClickListener(this));
        reportButton.setOnClickListener(new ProfileTabSecondClickListener(this));
        findViewById(R.id.directQuestion).setOnClickListener(new ProfileTabClickListener(this));
        refreshButton.setOnClickListener(new ProfileTabRefreshListener(this));

        userId = getIntent().getStringExtra("uid");
        refresh();
    }

    /**
     * Loads the user and, beside it, whether they are a friend.
     */
    final void refresh() {
        loaded = false;
        showProgress(true);
        new ProfileLoadTask2(this, getHttpService()).execute(userId);
        FriendCheck.checkFriend(getHttpService(), userId, friendCheckHandler);
    }

    final void setRefreshing(boolean refreshing) {
        refreshButton.setEnabled(!refreshing);
    }

    final void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        setBusy(show);
    }

    /** The actions wait while a call or a confirmation is under way. */
    private void setBusy(boolean busy) {
        friendButton.setEnabled(!busy);
        reportButton.setEnabled(!busy);
    }

    static void access$1000(ProfileTabPublic tab, boolean busy) {
        tab.setBusy(busy);
    }

    final void showToast(int message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    final void updateProfileDetailsPanel(User user) {
        this.user = user;
        nameView.setText(StringUtil.formatFullName(user));
        genderView.setText(user.getGender());
        locationView.setText(StringUtil.joinNonEmpty(user.getRegion().getName(), user.getCountry().getName()));
        relStatusView.setText(user.getRelationshipStatus());
        NumberFormat numberFormat = NumberFormat.getInstance();
        votesView.setText(numberFormat.format(user.getVoteCount()));
        advicesView.setText(numberFormat.format(user.getHelpfulCount()));

        bioView.setMaxLines(3);
        bioView.addEllipsizeListener(new ProfileTabFontListener(this));
        bioView.setText(Html.fromHtml(TextUtils.htmlEncode(user.getBio()).replaceAll("\\n", "<BR />")));

        if (user.getImages() != null) {
            new ImageDownloader(3).display(this, user.getImages().getMediumUrl(), avatarView);
            avatarView.setOnClickListener(new ProfileTabItemClickListener(this, user));
        } else {
            ImageUtil.setAvatar(user, avatarView);
        }
    }

    /**
     * Applies the friend check's answer to the friend button; a user that did not load ends the
     * screen after a message.
     */
    final void refreshView() {
        setRefreshing(false);
        if (pendingFlag != null) {
            isFriend = pendingFlag;
        }
        friendButton.setText(isFriend ? R.string.removeFriend : R.string.addFriend);
        if (user == null) {
            AlertHelper.showMessage(this, R.string.profileNotAvailable, new ProfileTabDialogListener(this));
        }
    }

    final void applyEllipsize(boolean ellipsized) {
        if (ellipsized) {
            showMoreView.setVisibility(View.VISIBLE);
            ProfileBioToggleListener listener = new ProfileBioToggleListener(this, showMoreView);
            showMoreView.setOnClickListener(listener);
            bioView.setOnClickListener(listener);
        }
    }

    final void showImage(String url) {
        ActivityLauncher.startOriginalImage(url, this);
    }

    /** The friend button: asks to confirm a removal or a friend request. */
    final void onFirstClick() {
        if (user == null) {
            return;
        }
        setBusy(true);
        alternateConfirm = isFriend;
        String message = getString(isFriend ? R.string.removeFriendConfirm : R.string.addFriendConfirm,
                user.getFirstName());
        ProfileDialogListener listener = new ProfileDialogListener(this);
        confirmDialog = AlertHelper.showConfirmDialog(getHttpService(), message, R.string.yes, listener, listener);
    }

    /** The report button: the popup that flags this user. */
    final void onSecondClick() {
        FlagPopup.create(getHttpService(), userId);
    }

    /** Sends the friend request. */
    final void confirmDefault() {
        showProgress(true);
        new ProfileFriendRequestTask(this, getHttpService()).execute(userId);
    }

    /** Removes the friend. */
    final void confirmAlternate() {
        showProgress(true);
        pendingFlag = false;
        refreshView();
        new ProfileRemoveUserTask(this, getHttpService()).execute(userId);
    }

    /** The ask tab of the main screen, for a question to this user alone. */
    final void showDirectQuestion() {
        Bundle args = new Bundle();
        args.putString("uid", userId);
        args.putString("u_nm", user == null ? "" : user.getFirstName());
        ActivityLauncher.showTabWithArgs(this, 1, args);
    }

    final void exitPublicProfile() {
        finish();
    }
}
