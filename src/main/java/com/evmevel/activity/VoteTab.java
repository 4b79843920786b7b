/*
 * Runs the voting screen. Background tasks load questions for the selected categories, each
 * question's image is downloaded, and each downloaded question becomes a QuestionDetail queued in
 * pendingVotes. showNextVote displays the head of that queue, and castVote records the answer,
 * shows the tally and, two seconds later, moves on through delayHandler. busy, awaitingNextVote,
 * pendingImageId and downloadedCount keep the asynchronous loads in line with what is on screen. A
 * category filter panel, a friend-question fragment used while the session vote count is above
 * zero, and a moderator mode share the same views, and onPause resets all of it.
 */
package com.evmevel.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.Reloadable;
import com.evmevel.adapter.SelectionMode;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.FriendQuestionTabFragment;
import com.evmevel.model.Category;
import com.evmevel.model.Choice;
import com.evmevel.model.Question;
import com.evmevel.model.QuestionDetail;
import com.evmevel.tasks.CountTask;
import com.evmevel.tasks.ServiceAnswerTaskBase;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.ImageDownloader;
import com.evmevel.util.VoteViews;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.button.ImageIndicatorButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoteTab extends BaseActivity implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

    private static final String tag = VoteTab.class.getSimpleName();
    /**
     * Id of the question on screen, set by showNextVote and handed to the share actions.
     */
    String currentVoteId;
    String moderatedVoteId;
    /**
     * Questions already voted on. Their ids are appended to the id lists sent with each load, and
     * removeCastVote drops entries.
     */
    ArrayList castVotes;
    ImageIndicatorButton indicatorButton;
    /**
     * Result labels indexed by choice: 0 no, 1 yes, 2 neutral, matching the findChoice indexes
     * read in showVoteResult. The array is static and rebuilt on each onCreate.
     */
    private static String[] voteLabels;
    /**
     * Fetched question list. castVote removes index 0 for each vote, so this list shrinks in step
     * with pendingVotes.
     */
    private List questions;
    /**
     * Questions whose image has arrived, wrapped as QuestionDetail. Index 0 is both the question
     * on screen and the one castVote records.
     */
    private ArrayList pendingVotes;
    private ViewGroup votingView;
    private View questionPanel;
    private ImageView flagIcon;
    private ImageView infoIcon;
    private View shareButton;
    private TextView categoryView;
    private TextView titleView;
    private EditText commentField;
    private View sendVotePanel;
    private View progressView;
    private ViewGroup bummerView;
    ViewGroup resultsView;
    private ImageSwitcher imageSwitcher;
    private ViewGroup filterView;
    private TextView upvotesView;
    private TextView downvotesView;
    private TextView totalVotesView;
    private TextView youVotedView;
    /**
     * True while a load is running. loadQuestions and loadModeratedVotes return early while it is
     * set, and it is cleared by resetVoteState or when loadQuestionAt runs past the end of the
     * list.
     */
    private boolean busy;
    /**
     * Gates setVoteControlsVisible: while false, the question and send panels keep whatever
     * visibility they already have.
     */
    private boolean questionShown = false;
    private FriendQuestionTabFragment friendQuestionFragment;
    /**
     * Set while the screen waits for a question, so that the next finished image download shows
     * one at once.
     */
    private boolean awaitingNextVote;
    /**
     * Downloads minus votes cast. At zero or below, showNextVote defers the image through
     * pendingImageId.
     */
    private int downloadedCount = 0;
    /**
     * In moderator mode, votes decrement the session vote count, moderated votes are loaded, and
     * maybeLoadMore skips its loadMoreVotes call.
     */
    private boolean moderator;
    private AsyncTask loadTask;
    /**
     * Id of a displayed question whose image was not ready. onImageDownloaded puts the matching
     * bitmap into the switcher.
     */
    private String pendingImageId;
    /**
     * Counter used by maybeLoadMore. Starting at 3 makes the first showNextVote call
     * loadMoreVotes.
     */
    private int votesUntilPrompt = 3;
    private CategoryAdapter categoryAdapter;
    private ImageDownloader imageLoader;
    /**
     * Receives the delayed 222 message that castVote posts to move on to the next question.
     */
    Handler delayHandler = new VoteTabMessageHandler(this);
    /**
     * Static CategoryAdapter listener used for normal category reloads. maybeLoadMore swaps in
     * categoryLimitListener when the question list runs low.
     */
    private Reloadable categoryChangeListener = new VoteTabUpdateListener(this);
    private Reloadable categoryLimitListener = new VoteTabReloadListener(this);

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setLayoutAndTitle(R.layout.vote, R.string.vote);

        setupCategoryList();

        voteLabels = new String[] { getResources().getString(R.string.youVotedNo),
                getResources().getString(R.string.youVotedYes),
                getResources().getString(R.string.youVotedNeutral) };

        // Capacity 14 is only a starting size; the lists grow as needed.
        questions = new ArrayList(14);
        castVotes = new ArrayList();
        imageLoader = new ImageDownloader();

        bindViews();
    }

    /**
     * Selects the categories saved in preferences or, when none are saved, every category the
     * session marks as default. The saved list is copied into a new ArrayList, so adding defaults
     * leaves the loaded list untouched.
     */
    protected void loadCategories() {

        List selectedCats = new ArrayList(SessionPrefs.loadVoteCategories(this));

        // if we don't have anything selected yet, select the defaults
        if (selectedCats.size() == 0) {
            Category category;
            int count = 0;
            for (Iterator iterator = UserSession.getVoteCategories().iterator(); iterator.hasNext(); count++) {
                category = (Category) iterator.next();
                if (category.isDefault()) {
                    selectedCats.add(category.getId());
                }
            }
        }

        categoryAdapter.setSelected(selectedCats);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu is shown while the filter or the friend questions cover the voting view.
        if (isVotingHidden()) {
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_vote, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While voting is hidden, menu items belong to the friend-question fragment.
        if (isVotingHidden()) {
            return friendQuestionFragment.onOptionsItemSelected(item);
        }
        switch (item.getItemId()) {
        case R.id.filter:
            openFilter();
            break;
        }

        return true;
    }

    /**
     * Category list behind the filter panel. The adapter allows multiple selections, and item
     * clicks go to VoteItemClickListener.
     */
    private void setupCategoryList() {
        ListView categoryList = (ListView) findViewById(R.id.categorylist);
        categoryList.setOnItemClickListener(new VoteItemClickListener(this));
        categoryAdapter = new CategoryAdapter(this, SelectionMode.MULTIPLE, "vote");
        categoryList.setAdapter(categoryAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // while there are votes pending, show the friend questions instead of regular voting
        if (UserSession.getInstance().getVoteCount() > 0) {
            setProgressVisible(false);
            showFriendQuestions();
        } else {
            setProgressVisible(true);
            // The change listener is registered before the load starts, so this reload reports to
            // categoryChangeListener rather than to the limit listener.
            CategoryAdapter.setChangeListener(categoryChangeListener);
            categoryAdapter.load(getHttpService());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The listener is static on CategoryAdapter, so it is cleared here; onResume,
        // submitCategories and resetToVoting set it again.
        CategoryAdapter.clearChangeListener();

        // start from a clean slate when the activity comes back
        resetVoteState();
        setFilterVisible(false);
        setBummerVisible(false);
    }

    /**
     * Returns voting to an empty state. The running load task is cancelled with interruption, and
     * busy is cleared so a new load may start. Pending votes, cached images and questions are
     * dropped, and the switcher shows a transparent image with no animations. votesUntilPrompt
     * goes back to 3, so the next question shown outside moderator mode triggers loadMoreVotes.
     */
    private void resetVoteState() {
        hideKeyboard(commentField);
        // cancel any background vote loading task
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        busy = false;
        clearPendingVotes();
        questions.clear();
        clearAnimations();
        imageSwitcher.setImageResource(R.drawable.transparent);
        moderator = false;
        setVoteControlsVisible(false);
        titleView.setText("");
        votesUntilPrompt = 3;
    }

    /**
     * Creates the pending list on first use, since pendingVotes starts as null. Clearing it also
     * empties the image cache, so bitmaps of dropped questions are not kept.
     */
    private void clearPendingVotes() {

        if (pendingVotes == null) {
            pendingVotes = new ArrayList(14);
        }

        pendingVotes.clear();
        imageLoader.clearCache();
    }

    @Override
    protected void configureActionBar(ActionBar actionBar) {

        // Adds the action only once; a bar that already has actions is left as it is.
        if (actionBar == null || actionBar.getActionCount() > 0) return;

        actionBar.addAction(new VoteTabAction(this));
    }

    /**
     * Back first returns from the filter or the friend questions to voting. From any other tab it
     * switches to tab 0, and only on tab 0 does it run the default handling.
     */
    @Override
    public void onBackPressed() {
        if (isVotingHidden()) {
            resetToVoting();
        } else if (Evmevel.getInstance().getCurrentTab() != 0) {
            Evmevel.getInstance().setCurrentTab(0);
        } else {
            super.onBackPressed();
        }
    }

    private boolean isVotingHidden() {
        return !isVotingVisible();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the voting view in the layout; isVotingVisible
     * counts only VISIBLE.
     */
    private void setVotingVisible(boolean visible) {
        votingView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    private boolean isVotingVisible() {
        return votingView.getVisibility() == View.VISIBLE;
    }

    /**
     * Opening the filter drops every loaded vote, so the next submit starts a fresh load.
     */
    private void openFilter() {
        setFilterVisible(true);
        resetVoteState();
    }

    /**
     * At least one category must be selected; otherwise a message is shown and nothing is saved or
     * loaded.
     */
    final void submitCategories() {
        if (categoryAdapter.selectedCount() <= 0) {
            AlertHelper.showMessage(this, "Select a category.");
        } else {
            setFilterVisible(false);
            SessionPrefs.saveVoteCategories(this, categoryAdapter.getSelected());
            CategoryAdapter.setChangeListener(categoryChangeListener);
            categoryAdapter.load(getHttpService());
        }
    }

    /**
     * The filter and the voting view exclude each other: showing one hides the other.
     */
    private void setFilterVisible(boolean visible) {
        filterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setVotingVisible(!visible);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return refreshes as well.
        if (21 == requestCode && (22 == resultCode || resultCode == RESULT_CANCELED)) refreshAfterResult();
    }

    /**
     * Hides the filter and the vote controls when any category is selected. Exceptions are printed
     * and then ignored.
     */
    private void refreshAfterResult() {
        try {
            if (categoryAdapter.selectedCount() > 0) {
                setFilterVisible(false);
                setVoteControlsVisible(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        votingView = (ViewGroup) findViewById(R.id.voting);
        // The fragment is looked up first because hideFriendFragment hides it in a transaction.
        friendQuestionFragment = (FriendQuestionTabFragment) getSupportFragmentManager().findFragmentById(R.id.friendQuestionFragment);
        hideFriendFragment();
        progressView = findViewById(R.id.progress);
        titleView = (TextView) findViewById(R.id.title);
        categoryView = (TextView) findViewById(R.id.category);
        infoIcon = (ImageView) findViewById(R.id.i);
        sendVotePanel = findViewById(R.id.sendVotePanel);
        questionPanel = findViewById(R.id.questionPanel);
        bummerView = (ViewGroup) findViewById(R.id.bummerView);
        questionPanel.setOnClickListener(new VoteRefreshClickListener(this));
        shareButton = findViewById(R.id.share);
        shareButton.setOnClickListener(new VoteTabFetchClickListener(this));
        flagIcon = (ImageView) findViewById(R.id.flag);
        flagIcon.setOnClickListener(new VoteTabRefreshClickListener(this));
        commentField = (EditText) findViewById(R.id.comment);
        findViewById(R.id.thumbsUp).setOnClickListener(new VoteTabSortPopularClickListener(this));
        findViewById(R.id.thumbsDown).setOnClickListener(new VoteTabSortNewestClickListener(this));
        findViewById(R.id.neutral).setOnClickListener(new VoteTabSortTrendingClickListener(this));
        findViewById(R.id.toggleVoteControlsButton).setOnClickListener(new VoteTabLoadMoreClickListener(this));
        findViewById(R.id.bummerButton).setOnClickListener(new VoteTabReloadClickListener(this));
        imageSwitcher = (ImageSwitcher) findViewById(R.id.imageSwitcher);
        // The switcher builds its image views through makeView. Only the out animation is set
        // here; the in animation is added when a question is first shown.
        imageSwitcher.setFactory(this);
        ensureOutAnimation();
        filterView = (ViewGroup) findViewById(R.id.filter);
        resultsView = (ViewGroup) findViewById(R.id.results);
        upvotesView = (TextView) findViewById(R.id.upvotes);
        downvotesView = (TextView) findViewById(R.id.downvotes);
        totalVotesView = (TextView) findViewById(R.id.totalvotes);
        youVotedView = (TextView) findViewById(R.id.youvoted);
        findViewById(R.id.startvotingbutton).setOnClickListener(new VoteTabRefreshListener(this));
    }

    private void setBummerVisible(boolean visible) {
        bummerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Flips the question and send panels. This changes nothing unless a question is currently
     * shown.
     */
    final void toggleQuestionPanel() {
        setVoteControlsVisible(questionPanel.getVisibility() != View.VISIBLE);
    }

    /**
     * Does nothing unless a question is on screen, so the result and loading states keep their
     * panel visibility.
     */
    private void setVoteControlsVisible(boolean visible) {
        if (questionShown) {
            questionPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            sendVotePanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    final void showShareDialog() {
        // The items sit at positions 0, 1 and 2 (Facebook, SMS, cancel), and
        // VoteTabOptionsDialogListener receives the tapped position.
        CharSequence items[] = { getString(R.string.shareOn, getString(R.string.facebook)), getString(R.string.shareOn, getString(R.string.sms)), getString(R.string.cancel) };
        AlertDialog alert = (new android.app.AlertDialog.Builder(this)).setTitle(R.string.shareYourAchievement).setItems(items, new VoteTabOptionsDialogListener(this)).create();

        alert.show();
    }

    protected void shareViaSms() {
        ActivityLauncher.shareViaSms(this, currentVoteId);
    }

    protected void shareViaFacebook() {
        ActivityLauncher.shareViaFacebook(this, currentVoteId);
    }

    protected void showSecondTab() {
        Evmevel.getInstance().setCurrentTab(1);
    }

    /**
     * 8 is View.GONE. When the flag is gone, the flag, share button and category are shown and the
     * info icon becomes invisible; otherwise the reverse happens.
     */
    final void toggleFlagVisibility() {
        boolean visible = 8 == flagIcon.getVisibility();
        flagIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        shareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        categoryView.setVisibility(visible ? View.VISIBLE : View.GONE);
        infoIcon.setVisibility(visible ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Shows the session vote count as text, enabled only when the count is above zero.
     */
    final void updateVotedCount() {
        int votedCount = UserSession.getInstance().getVoteCount();
        String votedString = votedCount + "";
        indicatorButton.setEnabledState(votedString, votedCount > 0);
    }

    /**
     * Leaves moderator mode and the friend questions, refreshes the bar and the count, then
     * reloads categories through the change listener to restart normal voting.
     */
    public void resetToVoting() {
        moderator = false;
        updateActionBar();
        updateVotedCount();
        hideFriendFragment();
        refreshAfterResult();
        CategoryAdapter.setChangeListener(categoryChangeListener);
        categoryAdapter.load(getHttpService());
    }

    /**
     * Hiding the fragment and showing voting happen together, so isVotingHidden turns false.
     */
    public void hideFriendFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(friendQuestionFragment);
        transaction.commit();
        setVotingVisible(true);
    }

    /**
     * Posts message 1 to a new VoteTabLoadingHandler after two seconds; castVote uses this once
     * moderated votes run out.
     */
    private void scheduleRetry() {
        new VoteTabLoadingHandler(this).sendEmptyMessageDelayed(1, 2000);
    }

    /**
     * Swaps voting for the friend-question fragment. Voting is hidden, the action bar is reset,
     * pending votes and cached images are cleared, and the switcher is emptied without animation.
     */
    final void showFriendQuestions() {

        friendQuestionFragment.getActionBar();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        setVotingVisible(false);
        resetActionBar();
        clearPendingVotes();
        transaction.show(friendQuestionFragment);
        transaction.commit();
        clearAnimations();
        imageSwitcher.setImageDrawable(null);
    }

    /**
     * Logs the session moderator flag, then starts the question list task.
     */
    final void logModeratorStatus() {
        Log.d("VoteTab", "is Moderator" + UserSession.getInstance().isModerator());
        loadQuestionList();
    }

    /**
     * Synchronized on the activity, like the index check in loadQuestionAt. Selected rows get a
     * transparent background and a visible check; deselected rows turn black and lose the check.
     */
    synchronized void toggleCategorySelection(View v, int position) {
        Category cat = (Category) categoryAdapter.getItem(position);
        String catId = cat.getId();
        boolean selected = categoryAdapter.isSelected(catId);
        ImageView checkView = (ImageView) v.findViewById(R.id.checkcat);
        TextView nameView = (TextView) v.findViewById(R.id.catname);
        if (selected) {
            categoryAdapter.deselect(catId);
            v.setBackgroundColor(Color.BLACK);
            checkView.setVisibility(View.GONE);
            nameView.setBackgroundColor(Color.BLACK);
        } else {
            categoryAdapter.select(catId);
            v.setBackgroundColor(Color.TRANSPARENT);
            checkView.setVisibility(View.VISIBLE);
            nameView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Records choice (0 no, 1 yes, 2 neutral) for the question at the head of pendingVotes, which
     * must hold at least one entry for get(0) to succeed.
     */
    void castVote(final int choice) {
        hideKeyboard(commentField);

        // grab the topmost question from proposed votes and record the "result"
        QuestionDetail vote = (QuestionDetail) pendingVotes.get(0);
        Analytics.logVote(vote, choice, commentField.getText().toString().length() > 0, moderator);
        vote.setSelectedChoice(choice);
        youVotedView.setText(voteLabels[choice]);
        // The tally is shown before the record task is built, because createVoteTask removes this
        // vote from pendingVotes and drops the first entry of questions.
        showVoteResult(choice, vote);

        // setting the comment string as the secondary text
        vote.setSecondaryText(commentField.getText().toString());
        Log.d(tag, "VOTE CAST { ID = " + vote.getId() + ", TEXT = " + vote.getSecondaryText() + " }");
        // Pairs with the increment in onImageDownloaded. At zero or below, showNextVote waits for
        // a new download before setting an image.
        downloadedCount--;
        // record the vote
        createVoteTask(vote).execute(new QuestionDetail[] { vote });

        if (moderator) {

            // decrement the vote count
            UserSession.getInstance().decrementVoteCount();
            updateVotedCount();

            int count = UserSession.getInstance().getVoteCount();

            // The last moderated vote ends moderator mode and schedules a retry. Returning here
            // skips both the next-vote step and the comment reset below.
            if (count == 0) {
                moderator = false;
                scheduleRetry();
                return;
            }
        }

        // Moves on after two seconds if votes remain or a load that can add more is still running.
        // Otherwise the results and image are cleared and the bummer view is shown.
        if (busy || !hasNoPendingVotes()) scheduleNextVote();
        else {
            resultsView.setVisibility(View.GONE);
            imageSwitcher.setImageResource(R.color.transparent);
            setBummerVisible(true);
        }

        commentField.setText("");
    }

    private void scheduleNextVote() {
        delayHandler.sendEmptyMessageDelayed(222, 2000);
    }

    private boolean hasNoPendingVotes() {
        return pendingVotes.size() == 0;
    }

    /**
     * Applies choice to the vote, then reads the yes (index 1) and no (index 0) counts. The
     * controls are hidden before questionShown is cleared, because setVoteControlsVisible does
     * nothing once it is false.
     */
    public void showVoteResult(final int choice, final QuestionDetail vote) {
        resultsView.setVisibility(View.VISIBLE);
        setVoteControlsVisible(false);
        questionShown = false;
        vote.vote(choice);

        int up = vote.findChoice(1).getNumVotes();
        int down = vote.findChoice(0).getNumVotes();

        try {
            // With no yes or no votes, the percentages are hidden and only the neutral count is
            // shown as the total. For example, up 0, down 0 and neutral 4 give a total of 4.
            if (up == 0 && down == 0) {
                findViewById(R.id.percentagesLayout).setVisibility(View.GONE);
                findViewById(R.id.neutralvotes).setVisibility(View.VISIBLE);

                int neutral = vote.findChoice(2).getNumVotes();

                int total = up + down + neutral;
                totalVotesView.setText(getString(R.string.currentTotalVotes, total + ""));
                totalVotesView.setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.percentagesLayout).setVisibility(View.VISIBLE);
                // VoteViews fills the three count views, and the total it wrote is then wrapped in
                // the currentTotalVotes string.
                VoteViews.showVoteStats(vote.getChoices(), upvotesView, downvotesView, totalVotesView, null, null, null);
                totalVotesView.setText(getString(R.string.currentTotalVotes, totalVotesView.getText().toString()));
                downvotesView.setVisibility(View.VISIBLE);
                findViewById(R.id.resultsup).setVisibility(View.VISIBLE);
                upvotesView.setVisibility(View.VISIBLE);
                findViewById(R.id.resultsdown).setVisibility(View.VISIBLE);
                findViewById(R.id.neutralvotes).setVisibility(View.GONE);
            }
        } catch (NumberFormatException ex) {
            // The exception is only logged, so the result views stay as far as they had been set.
            Log.e(tag, "ERROR setting result in VoteTab.", ex);
        }
    }

    /**
     * When exactly five questions remain, categories reload through categoryLimitListener instead
     * of the change listener. Outside moderator mode, votesUntilPrompt is compared and then
     * incremented. From 3, the first call fires loadMoreVotes, which resets the counter to 0; the
     * values 0, 1, 2 and 3 then make every fourth later call fire again.
     */
    private void maybeLoadMore() {

        if (5 == questions.size()) {
            CategoryAdapter.setChangeListener(categoryLimitListener);
            categoryAdapter.load(getHttpService());
        }

        if (!moderator && 3 == votesUntilPrompt++) loadMoreVotes();
    }

    @Override
    public void onItemSelected(AdapterView arg0, View arg1, int arg2, long arg3) {
        showNextVote();
    }

    @Override
    public void onNothingSelected(AdapterView arg0) {
    }

    /**
     * Does nothing while voting is hidden. With an empty queue it waits and sets awaitingNextVote,
     * so the next download calls back here. Otherwise it shows the head of pendingVotes. The
     * bitmap goes straight in only when downloadedCount is positive and the vote has one;
     * otherwise the id is kept in pendingImageId for onImageDownloaded.
     */
    final void showNextVote() {

        if (isVotingHidden()) {
            return;
        }

        maybeLoadMore();
        resultsView.setVisibility(View.GONE);

        // show "loading" until more votes arrive
        if (pendingVotes.size() == 0) {
            awaitingNextVote = true;
            setVoteControlsVisible(false);
            setProgressVisible(true);
        } else {
            QuestionDetail vote = (QuestionDetail) pendingVotes.get(0);
            Log.d(tag, "SHOWING NEXT VOTE { ID = " + vote.getId() + ", TEXT = " + vote.getText() + " }");
            currentVoteId = vote.getId();
            titleView.setText(Html.fromHtml(vote.getText()));
            categoryView.setText(vote.getCategoryName());

            if (downloadedCount <= 0 || vote.getBitmap() == null) pendingImageId = vote.getId();
            else imageSwitcher.setImageDrawable(new BitmapDrawable(vote.getBitmap()));

            // questionShown is set before the controls are made visible, because
            // setVoteControlsVisible ignores calls while it is false.
            questionShown = true;
            setVoteControlsVisible(true);
            // Restores the animations that clearAnimations removed, so question changes slide
            // again.
            ensureAnimations();
        }
    }

    /**
     * ViewSwitcher factory. Each image view fills its parent (-1 is MATCH_PARENT), scales to fit
     * and is centred, and has an opaque background behind the picture.
     */
    @Override
    public View makeView() {
        ImageView view = new ImageView(this);
        view.setBackgroundColor(0xff262626);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        view.setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        return view;
    }

    /**
     * Starts a question list load unless one is running. Pending votes and cached images are
     * dropped first. The task receives the comma-joined selected category ids and the ids from
     * buildQuestionIds.
     */
    public void loadQuestions() {

        if (busy) {
            return;
        }

        busy = true;
        setProgressVisible(true);
        setVoteControlsVisible(false);
        clearPendingVotes();

        loadTask = new VoteListTask(this, getHttpService());
        loadTask.execute(new String[] { categoryAdapter.joinSelected(), buildQuestionIds() });
    }

    public void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Like loadQuestions, but it leaves progress and pending votes alone. Moderators load results
     * for moderatedVoteId together with the cast vote ids; other users load by selected categories
     * and known question ids.
     */
    public void loadModeratedVotes() {

        if (busy) {
            return;
        }

        busy = true;

        if (moderator) {
            loadTask = new VoteResultTask(this, getHttpService());
            loadTask.execute(new String[] { moderatedVoteId, buildVoteIds() });
        } else {
            loadTask = new VoteLoadTask(this, getHttpService());
            loadTask.execute(new String[] { categoryAdapter.joinSelected(), buildQuestionIds() });
        }
    }

    /**
     * Joins the question ids and then the cast vote ids with commas. Questions a and b with cast
     * vote c give "a,b," plus "c", which is "a,b,c". With no cast votes, the trailing comma of
     * "a,b," is cut. Empty lists give "".
     */
    private String buildQuestionIds() {
        String questionIds = "";

        if (questions != null) {
            Question q;

            // The update clause appends each id after the loop body has read it into q.
            for (Iterator iterator = questions.iterator(); iterator.hasNext(); questionIds = (new StringBuilder()).append(questionIds).append(q.getId()).append(",").toString()) {
                q = (Question) iterator.next();
            }

            questionIds = (new StringBuilder()).append(questionIds).append(buildVoteIds()).toString();

            if (questionIds.endsWith(",")) {
                questionIds = questionIds.substring(0, questionIds.length() - 1);
            }
        }

        return questionIds;
    }

    /**
     * Comma-joins the cast vote ids, so c and d give "c,d". An empty or null list returns "" and
     * skips the trim, which could not cut a comma from an empty string.
     */
    public String buildVoteIds() {
        String voteIds = "";

        if (castVotes != null && castVotes.size() != 0) {
            QuestionDetail q;
            for (Iterator iterator = castVotes.iterator(); iterator.hasNext(); voteIds = (new StringBuilder()).append(voteIds).append(q.getId()).append(",").toString()) {
                q = (QuestionDetail) iterator.next();
            }

            voteIds = voteIds.substring(0, voteIds.length() - 1);
        }
        return voteIds;
    }

    /**
     * A null list keeps the current questions.
     */
    void setQuestions(List qs) {
        if (qs != null) questions = qs;
    }

    /**
     * Starts downloading the image of the first question only. A null or empty list does nothing
     * further.
     */
    void startQuestions(List qs) {
        setQuestions(qs);
        if (qs == null || qs.size() < 1) return;
        loadQuestionImage((Question) qs.get(0));
    }

    /**
     * Starts loadQuestionAt at index 0. Each download handler is given the index that follows.
     */
    void restartQuestions(List qs) {

        setQuestions(qs);
        loadQuestionAt(0);
    }

    /**
     * awaitingNextVote is set first, so this question is shown as soon as its image arrives.
     */
    private void loadQuestionImage(Question question) {

        awaitingNextVote = true;

        String id = question.getImages().getUrl();

        imageLoader.downloadAsync(id, new VoteHandler(this, question));
    }

    void loadQuestionAt(int index) {

        Question question;

        // The bounds check and the read happen under the activity lock, and the download starts
        // outside it. Past the end the chain stops, and busy is cleared so that new loads can run.
        synchronized (this) {

            if (index >= questions.size()) {
                busy = false;
                return;
            } else {
                question = (Question) questions.get(index);
            }
        }

        String id = question.getImages().getUrl();
        imageLoader.downloadAsync(id, new VoteTabRecordHandler(this, question, index + 1));
    }

    /**
     * Runs for each finished image, and msg.obj must be the Bitmap. The question, now holding its
     * bitmap, joins pendingVotes and downloadedCount rises. The choices read at 1, 0 and 2 feed
     * only the log line.
     */
    void onImageDownloaded(Question question, Message msg) {

        // add the bitmap to the question
        Bitmap bitmap = (Bitmap) msg.obj;
        question.setBitmap(bitmap);

        // add the question to the vote collection
        QuestionDetail vote = QuestionDetail.fromQuestion(question);
        pendingVotes.add(vote);
        downloadedCount++;

        // displays the download vote counts in the debug log
        String id = question.getId();
        int up = ((Choice) question.getChoices().get(1)).getNumVotes();
        int down = ((Choice) question.getChoices().get(0)).getNumVotes();
        int neutral = ((Choice) question.getChoices().get(2)).getNumVotes();
        int total = up + down + ((Choice) question.getChoices().get(2)).getNumVotes();

        Log.d(tag, "IMAGE DOWNLOADED { ID = " + id + ", UP = " + up + ", DOWN = " + down + ", NEUTRAL = " + neutral + ", TOTAL = " + total + ", TEXT = " + question.getText() + " }");

        // A waiting screen takes this question at once. Otherwise, if the displayed question was
        // waiting for its picture and this is that picture, the bitmap goes into the switcher.
        if (awaitingNextVote) {
            awaitingNextVote = false;
            setProgressVisible(false);
            showNextVote();
        } else if (pendingImageId != null && question.getId().equals(pendingImageId)) {
            pendingImageId = null;
            imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    /**
     * Resets the counter, so maybeLoadMore waits for four more shown questions, then runs the
     * count task.
     */
    public void loadMoreVotes() {
        votesUntilPrompt = 0;
        createLoadVotesTask().execute(new String[] {});
    }

    private CountTask createLoadVotesTask() {
        // The task is told whether the user is outside moderator mode.
        return new VoteCountTask(this, getHttpService(), !moderator);
    }

    private void loadQuestionList() {
        new VoteTabListTask(this, getHttpService(), delayHandler).execute(new String[] { "question" });
    }

    /**
     * Besides building the task, this removes the vote from pendingVotes and drops the first
     * question, which keeps questions in step with pendingVotes, whose head is this vote.
     */
    private ServiceAnswerTaskBase createVoteTask(QuestionDetail vote) {
        pendingVotes.remove(vote);
        questions.remove(0);
        return new VoteRecordTask(this, getHttpService(), vote);
    }

    /**
     * Removes the first cast vote equal to vote. Breaking right after the removal ends the
     * iteration, so the list change never reaches the iterator.
     */
    void removeCastVote(QuestionDetail vote) {
        for (Iterator iterator = castVotes.iterator(); iterator.hasNext();) {
            QuestionDetail castVote = (QuestionDetail) iterator.next();
            if (vote.equals(castVote)) {
                castVotes.remove(castVote);
                break;
            }
        }
    }

    /**
     * Animations are loaded only when missing, so repeated calls reuse the existing ones.
     */
    private void ensureInAnimation() {
        if (imageSwitcher.getInAnimation() == null) {
            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_in_left));
        }
    }

    private void ensureOutAnimation() {
        if (imageSwitcher.getOutAnimation() == null) {
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_out_left));
        }
    }

    private void ensureAnimations() {
        ensureInAnimation();
        ensureOutAnimation();
    }

    private void clearInAnimation() {
        imageSwitcher.setInAnimation(null);
    }

    private void clearOutAnimation() {
        imageSwitcher.setOutAnimation(null);
    }

    /**
     * With both animations null, image changes appear without sliding.
     */
    private void clearAnimations() {
        clearInAnimation();
        clearOutAnimation();
    }

}
