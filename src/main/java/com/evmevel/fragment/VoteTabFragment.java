/*
 * Runs a voting tab that shows questions one at a time in an image switcher, next to a category
 * filter list and child panels for vote controls and results. On each resume, startVoting reads
 * the tab arguments and does one of three things: it takes a saved question list, asks the main
 * activity to show tab 2, or starts a category load through a static change listener on
 * CategoryAdapter. Question images download asynchronously. Each arriving bitmap is wrapped in a
 * QuestionDetail and appended to voteQueue, and the first arrival after a load shows the head of
 * that queue. Answering removes the shown detail from the queue, and onPause cancels tasks and
 * clears the lists, flags and counters so the next resume starts over.
 */
package com.evmevel.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.activity.MainActivity;
import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.SelectionMode;
import com.evmevel.adapter.Reloadable;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Category;
import com.evmevel.model.Choice;
import com.evmevel.model.Question;
import com.evmevel.model.QuestionDetail;
import com.evmevel.tasks.CountTask;
import com.evmevel.tasks.ServiceAnswerTaskBase;
import com.evmevel.util.AlertHelper;
import com.evmevel.util.ImageDownloader;
import com.evmevel.view.bar.ActionBar;
import com.evmevel.view.button.ImageIndicatorButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoteTabFragment extends TabFragment {
    private static final String TAG = VoteTabFragment.class.getSimpleName();

    /**
     * Shared by scheduleRetry and scheduleShowVote, so both delayed messages fire two seconds
     * after being sent.
     */
    private static final int REQUEST_DELAY_MS = 2000;

    private CategoryAdapter categoryAdapter;
    /**
     * Raw list of Question. setQuestions refills it, setQuestionList replaces it by reference, and
     * its ids are sent to the load tasks through getQuestionIds.
     */
    private List questions;
    /**
     * Set to the saved list size in setQuestions and to queue size plus an update in setVoteCount.
     * It drops by one per submitted answer and is reset to 0 by clearQuestions.
     */
    private int questionCount;
    /**
     * Its ids are appended to requests by getVoteIds; removeAnswered drops entries one at a time.
     */
    ArrayList answeredVotes;
    /**
     * Lets registerQueueListener start only one category load until resetState, or downloadImage
     * running past the list end, clears it.
     */
    boolean queueActive;

    private AsyncTask loadTask;
    private ViewGroup votingView;
    private View progressView;
    private ViewGroup bummerView;
    ImageIndicatorButton upButton, downButton;
    ImageSwitcher imageSwitcher;
    private ViewGroup filterView;

    /**
     * Details whose image has arrived, in arrival order; showNextVote displays index 0. It is
     * created by the first clearQuestions call.
     */
    private ArrayList voteQueue;
    private ImageDownloader imageLoader;
    /**
     * While true, the next image to arrive in onImageDownloaded triggers showNextVote instead of
     * only being queued.
     */
    private boolean firstImagePending;
    /**
     * Incremented once per downloaded image; showNextVote draws a queued bitmap only once this is
     * above 0.
     */
    int imagesShown = 0;
    private CountTask downloadTask;
    /**
     * Id of the displayed question that had no bitmap yet; when that image arrives it is drawn and
     * this is reset to null.
     */
    private String pendingImageId;
    /**
     * True only while showing questions passed in the arguments. It hides the down button and the
     * menu, skips downloads in advanceQueue, and makes refreshVotes use the summary task.
     */
    boolean usingSavedQuestions;
    String lastQuestionId;
    /**
     * Compared before increment in advanceQueue. Starting at 3, the first advance triggers
     * startDownload, which sets it to 0, so the next trigger comes on the fourth advance after
     * that (0, 1, 2, then 3).
     */
    private int retryCount = 3;
    /**
     * Child panels placed in this view's containers; onCreateView drops both, and they are
     * recreated lazily by getResultsFragment and showQuestion.
     */
    VoteResultsFragment resultsFragment;
    VoteControlsFragment controlsFragment;

    public VoteTabFragment() {
        // Passes the layout and title resources to the tab base; the options-menu flag makes the
        // host call onCreateOptionsMenu for this fragment.
        super(R.layout.vote, R.string.vote);
        setHasOptionsMenu(true);
    }

    /**
     * startVoting reads the arguments set here on every resume: "QUESTIONS" holds saved questions,
     * and "f_q_cncl" suppresses the hand-off when the vote count is positive.
     */
    public static VoteTabFragment newInstance(Bundle args) {
        VoteTabFragment fragment = new VoteTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);

        // onCreate runs after the fragment is attached, so the adapter gets a non-null activity
        // context.
        createCategoryAdapter();
        // Initial capacity only; the list grows as needed.
        questions = new ArrayList<Question>(14);
        answeredVotes = new ArrayList<QuestionDetail>();
        // One downloader for the fragment's life; clearQuestions empties its cache together with
        // the queue.
        imageLoader = new ImageDownloader();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle inState) {
        View view = super.onCreateView(inflater, container, inState);
        // The panels sit in this view's containers: a view made anew, as the tab comes back, gets new ones.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        for (Fragment panel : new Fragment[] { resultsFragment, controlsFragment }) {
            if (panel != null) {
                transaction.remove(panel);
            }
        }
        transaction.commit();
        // With both references null, getResultsFragment attaches a fresh results panel into the
        // new view, and showQuestion will attach new controls.
        resultsFragment = null;
        controlsFragment = null;
        getResultsFragment();
        return view;
    }

    /**
     * Restores the category selection despite its name. Saved names that the adapter no longer
     * lists are dropped; for example, saved {a, b} with listed {b, c} selects {b}. If nothing
     * survives, every category marked default is selected instead.
     */
    protected void getActionBar() {
        List<String> selectedNames = new ArrayList<String>(SessionPrefs.loadVoteCategories(getActivity()));
        List<String> allNames = categoryAdapter.getItemNames();

        Iterator<String> iterator = selectedNames.iterator();
        while (iterator.hasNext()) {
            String name = iterator.next();
            if (!allNames.contains(name)) {
                iterator.remove();
            }
        }

        if (selectedNames.size() == 0) {
            int index = 0;
            for (Category category : (List<Category>) UserSession.getVoteCategories()) {
                if (category.isDefault()) {
                    selectedNames.add(category.getId());
                }
                index++;
            }
        }

        categoryAdapter.setSelected(selectedNames);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The vote menu, with its filter item, appears only while the voting view is visible and
        // live questions are in use.
        if (!isVotingHidden() && !usingSavedQuestions) {
            inflater.inflate(R.menu.menu_vote, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.filter:
                showFilter();
                break;
        }

        // The super result is returned even after the filter item was handled here.
        return super.onOptionsItemSelected(item);
    }

    private void createCategoryAdapter() {
        categoryAdapter = new CategoryAdapter(getActivity(), SelectionMode.MULTIPLE, "vote");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start logic runs on every resume, because onPause clears the queue and all loaded
        // state. It reads the tab's arguments, not the saved state that onActivityCreated gets.
        startVoting(getArguments());
    }

    /**
     * Branch order matters. Saved questions win first. Next, a positive vote count without
     * "f_q_cncl" in the arguments hides progress and calls resetToLoading. Otherwise a category
     * load starts, but only if no queue is already active.
     */
    private void startVoting(Bundle state) {
        if (state != null && state.containsKey("QUESTIONS")) {
            setQuestions(state.getParcelableArrayList("QUESTIONS"));
        } else if (UserSession.getInstance().getVoteCount() > 0 && (state == null || !state.containsKey("f_q_cncl"))) {
            setLoading(false);
            resetToLoading();
        } else if (!queueActive) {
            setControlsVisible(true);
            setLoading(true);
            registerQueueListener(answerListener);
        }
        // Saved questions are shown without the down button.
        downButton.setVisibility(usingSavedQuestions ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the static listener set by registerQueueListener or setQuestions before the state
        // below is cleared.
        CategoryAdapter.clearChangeListener();
        resetState();
        setFilterVisible(false);
        setBummerVisible(false);
        setControlsVisible(true);
        stopPendingRequest();
    }

    /**
     * Acts only when the main activity's sub-tab index is 2.
     */
    private void stopPendingRequest() {
        if(2 == getMainActivity().getSubTabIndex()) {
            getMainActivity().restoreImageChanger();
        }
    }

    /**
     * Cancels both tasks with interruption and clears queueActive, so the next
     * registerQueueListener call starts a new load. retryCount returns to 3, so the first advance
     * afterwards starts a download.
     */
    private void resetState() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        if (downloadTask != null) {
            downloadTask.cancel(true);
        }
        queueActive = false;

        clearQuestions();
        questions.clear();
        clearAnimations();
        imageSwitcher.setImageResource(R.drawable.transparent);

        usingSavedQuestions = false;
        hideControls();
        retryCount = 3;
    }

    /**
     * Leaves the questions list alone; resetState and setQuestions clear that separately.
     */
    private void clearQuestions() {
        questionCount = 0;

        if (voteQueue == null) {
            voteQueue = new ArrayList<QuestionDetail>(14);
        }

        voteQueue.clear();
        imageLoader.clearCache();
    }

    @Override
    protected void onConfigureActionBar(ActionBar actionBar) {
        // Actions are added only to an empty bar, so repeated configuration does not duplicate the
        // buttons.
        if (actionBar != null && actionBar.getActionCount() <= 0) {
            actionBar.addAction(new VoteTabButtonProvider(this));
            actionBar.addAction(new VoteFilterButtonHolder(this));
        }
    }

    private boolean isVotingHidden() {
        return !isVotingVisible();
    }

    private void setControlsVisible(boolean visible) {
        // Intentionally does nothing.
    }

    private boolean isVotingVisible() {
        return votingView.getVisibility() == View.VISIBLE;
    }

    /**
     * resetState stops voting and empties the queue while the user picks categories; applyFilter
     * restarts loading afterwards.
     */
    private void showFilter() {
        setFilterVisible(true);
        setBummerVisible(false);
        downButton.setSelected(true);
        resetState();
    }

    /**
     * Requires at least one selected category. The selection is saved before loading, so a later
     * getActionBar restores it.
     */
    final void applyFilter() {
        if (categoryAdapter.selectedCount() > 0) {
            setFilterVisible(false);
            downButton.setSelected(false);
            SessionPrefs.saveVoteCategories(getActivity(), categoryAdapter.getSelected());
            // Starts a load because showFilter's resetState cleared queueActive.
            registerQueueListener(answerListener);
        } else {
            AlertHelper.showMessage(getActivity(), "Select a category.");
        }
    }

    private void setFilterVisible(boolean visible) {
        filterView.setVisibility(visible ? View.VISIBLE : View.GONE);
        setControlsVisible(!visible);
    }

    public boolean isFilterShowing() {
        return filterView.getVisibility() == View.VISIBLE;
    }

    /**
     * The toggled view's selected state mirrors whether the filter is open after the call.
     */
    public void onFilterToggle(View view) {
        if (isFilterShowing()) {
            view.setSelected(false);
            applyFilter();
        } else {
            view.setSelected(true);
            showFilter();
        }
    }

    @Override
    protected View setupViews(View view, Bundle state) {
        votingView = (ViewGroup) view.findViewById(R.id.voting);

        progressView = view.findViewById(R.id.progress);

        bummerView = (ViewGroup) view.findViewById(R.id.bummerView);
        view.findViewById(R.id.bummerButton).setOnClickListener(new VoteTabRetryClickListener(this));

        imageSwitcher = (ImageSwitcher) view.findViewById(R.id.imageSwitcher);
        imageSwitcher.setFactory(new VoteImageViewFactory(this));
        // Only the out-animation is set here; the in-animation is added when a vote is first
        // shown.
        setOutAnimation();

        filterView = (ViewGroup) view.findViewById(R.id.filter);

        view.findViewById(R.id.startvotingbutton)
                .setOnClickListener(new VoteTabClickListener(this));

        ListView listView = (ListView) view.findViewById(R.id.categorylist);
        listView.setOnItemClickListener(new VoteItemClickListener(this));
        listView.setAdapter(categoryAdapter);
        return view;
    }

    void setBummerVisible(boolean visible) {
        bummerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels any load and empties the queue and image so nothing from the old load appears after
     * the tab switch.
     */
    final void resetToLoading() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // Posted, because this runs from onResume while the host may still be switching tabs.
        votingView.post(new Runnable() {
            public void run() {
                getMainActivity().showTab(2, null);
            }
        });
        setControlsVisible(false);
        clearQuestions();
        clearAnimations();
        imageSwitcher.setImageDrawable(null);
    }

    /**
     * For 3 saved questions: questionCount becomes 3, lastQuestionId is the third id, and the
     * first image loads with hasMoreImages true. With 1 question, hasMoreImages is false. An empty
     * or null list does nothing.
     */
    public void setQuestions(List questions) {
        if (questions != null && questions.size() >= 1) {
            usingSavedQuestions = true;
            setLoading(true);

            if (this.questions == null) {
                this.questions = new ArrayList<Question>();
            } else {
                this.questions.clear();
            }
            for (Parcelable parcelable : (List<Parcelable>) questions) {
                this.questions.add((Question) parcelable);
            }

            updateBadge();

            setControlsVisible(true);
            // With no in-animation, the first image appears without sliding in.
            clearInAnimation();
            clearQuestions();
            CategoryAdapter.setChangeListener(queueListener);
            // Set after clearQuestions, which would otherwise reset it to 0.
            questionCount = this.questions.size();
            lastQuestionId = ((Question) this.questions.get(questionCount - 1)).getId();
            queueActive = true;
            loadFirstImage((Question) this.questions.get(0),
                            ((questionCount >= 2) ? true : false));
        }
    }

    /**
     * Shows the vote count as the button text and enables the button only when the count is above
     * 0; a count of 0 shows "0", disabled.
     */
    final void updateBadge() {
        int count = UserSession.getInstance().getVoteCount();
        upButton.setEnabledState(count + "", count > 0);
    }

    final void scheduleRetry() {
        // Sends message 1 to a new VoteRefreshHandler after REQUEST_DELAY_MS.
        new VoteRefreshHandler(this).sendEmptyMessageDelayed(1, REQUEST_DELAY_MS);
    }

    /**
     * An exception from addToTab is swallowed and leaves the field null, so the next call tries
     * again.
     */
    final VoteResultsFragment getResultsFragment() {
        if (resultsFragment == null) {
            try {
                resultsFragment = VoteResultsFragment.addToTab(this);
            }
            catch (Exception ignore){}
        }
        return resultsFragment;
    }

    protected void refreshResults() {
        if (resultsFragment != null) {
            resultsFragment.hideSelf();
        }
    }

    /**
     * The first call attaches the controls panel with controlsListener; later calls only rebind
     * the shown question.
     */
    private void showQuestion(QuestionDetail detail) {
        if (controlsFragment == null) {
            controlsFragment = VoteControlsFragment.attachControls(this, controlsListener, detail,
                    usingSavedQuestions);
        }
        else {
            controlsFragment.bindQuestion(detail, usingSavedQuestions);
        }
    }

    private void hideControls() {
        if (controlsFragment != null) {
            controlsFragment.setControlsVisible(false);
        }
    }

    final void openMainTab() {
        ((MainActivity) getActivity()).selectTab(1);
    }

    /**
     * Flips the selection by category id and restyles the row: gray 48 with the check shown when
     * selected, gray 26 with it hidden when not.
     */
    synchronized void toggleCategory(View row, int position) {
        Category category = (Category) categoryAdapter.getItem(position);
        String name = category.getId();

        boolean checked = !categoryAdapter.isSelected(name);
        ImageView rowCheck = (ImageView) row.findViewById(R.id.checkcat);

        ViewGroup rowHolder = (ViewGroup) row.findViewById(R.id.catrow);
        if (checked) {
            categoryAdapter.select(name);
            rowHolder.setBackgroundColor(Color.rgb(48, 48, 48));
            rowCheck.setVisibility(View.VISIBLE);
        } else {
            categoryAdapter.deselect(name);
            rowHolder.setBackgroundColor(Color.rgb(26, 26, 26));
            rowCheck.setVisibility(View.GONE);
        }
    }

    final void scheduleShowVote() {
        // Message 222 goes to the VoteTabHandler created with this fragment.
        handler.sendEmptyMessageDelayed(222, REQUEST_DELAY_MS);
    }

    final boolean isQueueEmpty() {
        return voteQueue.size() == 0;
    }

    /**
     * Registering at exactly 5 has an effect only when no queue is active, since
     * registerQueueListener checks queueActive.
     */
    private void advanceQueue() {
        if (5 == questionCount) {
            registerQueueListener(queueListener);
        }

        if (!usingSavedQuestions && 3 == retryCount++) {
            startDownload();
        }
    }

    /**
     * Does nothing while the voting view is hidden. The head of the queue is only read here; it
     * leaves the queue in submitAnswer.
     */
    final void showNextVote() {
        if (!isVotingHidden()) {
            advanceQueue();
            refreshResults();

            // An empty queue marks the next arriving image to show its question.
            if (voteQueue.size() == 0) {
                Log.d(TAG, "WAITING FOR FIRST QUESTION");
                firstImagePending = true;
                hideControls();
                setLoading(true);
            } else {
                QuestionDetail detail = (QuestionDetail) voteQueue.get(0);
                Log.d(TAG, questionCount + " SHOWING NEXT VOTE { ID = " + detail.getId() + ", TEXT = " +
                        detail.getText() + " }");

                // Without a bitmap, or before any image has arrived, the id is remembered and
                // onImageDownloaded draws the image when it comes.
                if (imagesShown > 0 && detail.getBitmap() != null) {
                    imageSwitcher.setImageDrawable(new BitmapDrawable(detail.getBitmap()));
                } else {
                    Log.d(TAG, "WAITING FOR SPECIFIC IMAGE FOR VOTE - id = " + detail.getId() + ",  title = " + detail.getText());
                    pendingImageId = detail.getId();
                }
                showQuestion(detail);
                setAnimations();
            }
        }
    }

    public void setLoading(boolean toggle) {
        progressView.setVisibility(toggle ? View.VISIBLE : View.GONE);
    }

    /**
     * setQuestions sets queueActive directly, so a later call here is skipped until it is reset.
     */
    private void registerQueueListener(Reloadable listener) {
        if (!queueActive) {
            queueActive = true;
            CategoryAdapter.setChangeListener(listener);
            categoryAdapter.load(getCallbackReceiver());
        }
    }

    public void loadQuestions() {
        setLoading(true);
        hideControls();
        clearQuestions();
        // As in showNextVote with an empty queue, the first image to arrive shows its question.
        firstImagePending = true;
        loadTask = new VoteLoadTask(this, getCallbackReceiver());
        // Sends the joined selected categories and the known question and answered ids.
        loadTask.execute(new String[]{ categoryAdapter.joinSelected(), getQuestionIds() });
    }

    /**
     * Saved questions send the last question id with the answered ids; live voting sends the
     * categories and all known ids.
     */
    public void refreshVotes() {
        if (usingSavedQuestions) {
            loadTask = new VoteSummaryTask(this, getCallbackReceiver());
            loadTask.execute(new String[]{ lastQuestionId, getVoteIds() });
        } else {
            loadTask = new VoteListTask(this, getCallbackReceiver());
            loadTask.execute(new String[]{ categoryAdapter.joinSelected(), getQuestionIds() });
        }
    }

    synchronized void setVoteCount(int updateCount) {
        // For example, 2 queued details and an update of 4 give a questionCount of 6.
        questionCount = voteQueue.size() + updateCount;
    }

    private synchronized void removeQuestion(QuestionDetail detail) {
        voteQueue.remove(detail);
        questionCount--;
    }

    /**
     * Builds one "id, text |" segment per question, each followed by a newline, for a single debug
     * log line.
     */
    private void logStream(List questions) {
        String stream = "| ";
        for (Question question : (List<Question>) questions) {
            stream += question.getId() + ", " + question.getText() + " |\n ";
        }
        Log.d(TAG, "DOWNLOAD QUESTION STREAM { IDS = " + stream);
    }

    /**
     * Questions q1, q2 with answered a1 give "q1,q2,a1". With nothing answered, the trailing comma
     * of "q1,q2," is trimmed. A null list gives "" even when votes exist.
     */
    private String getQuestionIds() {
        String questionIds = "";
        if (questions != null) {
            String idList = "";
            for (Question question : (List<Question>) questions) {
                idList += question.getId() + ",";
            }
            questionIds = idList + getVoteIds();
            if (questionIds.endsWith(",")) {
                questionIds = questionIds.substring(0, questionIds.length() - 1);
            }
        }
        return questionIds;
    }

    /**
     * Answered a1, a2 give "a1,a2"; the substring removes the final comma, and the empty case
     * returns early so the substring never sees an empty string.
     */
    public String getVoteIds() {
        if (answeredVotes == null || answeredVotes.size() == 0) {
            return "";
        } else {
            String addedVotes = "";
            for (QuestionDetail entry : (ArrayList<QuestionDetail>) answeredVotes) {
                addedVotes += entry.getId() + ",";
            }
            return addedVotes.substring(0, addedVotes.length() - 1);
        }
    }

    /**
     * A null list is ignored; otherwise the caller's list is kept by reference, not copied.
     */
    void setQuestionList(List questions) {
        if (questions != null) {
            this.questions = questions;
        }
    }

    /**
     * hasMoreImages is true only when more than one question arrived.
     */
    void startFromList(List questions) {
        setQuestionList(questions);

        if (questions != null && questions.size() >= 1) {
            loadFirstImage((Question) questions.get(0), ((questions.size() <= 1) ? false : true));
        }
    }

    void loadFromList(List questions) {
        setQuestionList(questions);
        downloadImage(0);
    }

    private void loadFirstImage(Question question, boolean hasMoreImages) {
        firstImagePending = true;
        String imageUrl = question.getImages().getUrl();

        Log.d(TAG, "STARTING FIRST IMAGE DOWNLOAD { ID = " + question.getId() + ", TEXT = " + question.getText());
        imageLoader.downloadAsync(imageUrl, new VoteErrorHandler(this, question, hasMoreImages));
    }

    /**
     * The handler receives index + 1, the one-based position used in the log; for index 0 it logs
     * "{1}". An index past the end clears queueActive.
     */
    void downloadImage(int index) {

        if (index >= questions.size()) {
            queueActive = false;
        } else {
            Question question = (Question) questions.get(index);
            String imageUrl = question.getImages().getUrl();

            int i = index + 1;
            Log.d(TAG, "STARTING IMAGE {" + i + "} DOWNLOAD { ID = " + question.getId() + ", TEXT = " +
                    question.getText());
            imageLoader.downloadAsync(imageUrl, new VoteResultHandler(this, question, i));
        }
    }

    void onImageDownloaded(Question question, Message msg) {
        // Expects msg.obj to hold the Bitmap. The detail is built after the bitmap is set on the
        // question, so the queued entry can carry it.
        Bitmap bitmap = (Bitmap) msg.obj;
        question.setBitmap(bitmap);
        voteQueue.add(QuestionDetail.fromQuestion(question));
        imagesShown++;

        // Reads choices 1, 0 and 2 as up, down and neutral, so each question needs at least three
        // choices here.
        Log.d(TAG, "IMAGE DOWNLOADED { ID = " +
                            question.getId() + ", " +
                            "UP = " +
                            ((Choice) question.getChoices().get(1)).getNumVotes() + ", " +
                            "DOWN = " +
                            ((Choice) question.getChoices().get(0)).getNumVotes() + ", " +
                            "NEUTRAL = " +
                            ((Choice) question.getChoices().get(2)).getNumVotes() + ", " +
                            "TOTAL = " +
                            (((Choice) question.getChoices().get(1)).getNumVotes() +
                                    ((Choice) question.getChoices().get(0)).getNumVotes() +
                                    ((Choice) question.getChoices().get(2)).getNumVotes()) +
                        ", " + "TEXT = " +
                            question.getText() + " }");

        if (firstImagePending) {
            Log.d(TAG, "SHOWING FIRST QUESTION");
            firstImagePending = false;
            setLoading(false);
            showNextVote();
        } else if (pendingImageId != null && question.getId().equals(pendingImageId)) {
            Log.d(TAG, "SHOWING SPECIFIC IMAGE FOR VOTE - id = " + question.getId() + ",  title = " + question.getText());
            pendingImageId = null;
            imageSwitcher.setImageDrawable(new BitmapDrawable(bitmap));
        }
    }

    public void startDownload() {
        // Restarts advanceQueue's counter, so the next download waits for four more advances.
        retryCount = 0;
        createLoadTask().execute(new String[0]);
    }

    private CountTask createLoadTask() {
        downloadTask = new VoteCountTask(this, getCallbackReceiver(), !usingSavedQuestions);
        return downloadTask;
    }

    /**
     * Removes the detail and decrements questionCount before returning; the task is not executed
     * here, so the caller must run it.
     */
    VoteAnswerTask submitAnswer(QuestionDetail detail) {
        removeQuestion(detail);
        return new VoteAnswerTask(this, getCallbackReceiver(), detail);
    }

    /**
     * Matching uses equals. The loop stops right after the removal, so the list is not iterated
     * further once it has changed.
     */
    void removeAnswered(QuestionDetail answered) {
        for (QuestionDetail detail : (ArrayList<QuestionDetail>) answeredVotes) {
            if (answered.equals(detail)) {
                answeredVotes.remove(detail);
                break;
            }
        }
    }

    private void setInAnimation() {
        // Set only when none is set and the fragment is attached, so repeated calls keep the first
        // loaded animation.
        if (imageSwitcher.getInAnimation() == null && getActivity() != null) {
            imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_in_left));
        }
    }

    private void setOutAnimation() {
        if (imageSwitcher.getOutAnimation() == null && getActivity() != null) {
            imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.slide_out_left));
        }
    }

    private void setAnimations() {
        setInAnimation();
        setOutAnimation();
    }

    private void clearInAnimation() {
        imageSwitcher.setInAnimation(null);
    }

    private void clearOutAnimation() {
        imageSwitcher.setOutAnimation(null);
    }

    private void clearAnimations() {
        clearInAnimation();
        clearOutAnimation();
    }

    /**
     * Field initialisers run at construction, so these helpers exist before onCreate; each is
     * given this fragment.
     */
    private FragmentResultCallback controlsListener = new VoteAnswerListener(this);
    Handler handler = new VoteTabHandler(this);

    /**
     * Set as the change listener when 5 questions are counted and when saved questions start.
     */
    private Reloadable queueListener = new VoteTabActionListener(this);

    /**
     * Set as the change listener on a fresh start and after a filter is applied.
     */
    private Reloadable answerListener = new VoteTabSubmitListener(this);


}
