/*
 * Shows a question and its answers in a list backed by a QuestionDetailAdapter, which is created
 * as a QuestionDetailBundleTask. refreshTab applies the arguments on every resume. The first time,
 * it creates the adapter and loads the question by id; later calls only replace the question or
 * swap a matching answer in place. Two buttons switch between all votes and just comments, and
 * justComments is kept on the fragment so a view made anew restores the selection and the adapter.
 * The refresh menu is only added and handled while this fragment is the main activity's current
 * one.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.QuestionDetailAdapter;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Comment;
import com.evmevel.model.Question;

/**
 * Shows a question with all its answers.
 */
public class QuestionDetailTabFragment extends TabFragment {

    private String questionId;
    /**
     * Reference to adapter for refreshing details or adding more answers.
     */
    QuestionDetailAdapter answersAdapter;
    /**
     * List of answers and question at top.
     */
    private ListView answersList;
    /**
     * Show/hide votes and choices.
     */
    private Button allVotesButton, justCommentsButton;
    /**
     * True when only comments are shown.
     */
    private boolean justComments;
    /**
     * Notification number from the arguments.
     */
    int notifyNum;
    /**
     * Spinny dot to show busy.
     */
    View progressView;
    /**
     * Fixed header for when scrolling down.
     */
    View fixedHeader;

    /**
     * Handler passed to the answers adapter.
     */
    Handler handler = new QuestionDetailHandler(this);

    public QuestionDetailTabFragment() {
        super(R.layout.question_detail, R.string.youAsked);
        setHasOptionsMenu(true);
    }

    /**
     * Creates the fragment with the given arguments.
     *
     * @return A new instance of fragment QuestionDetailTabFragment.
     */
    public static QuestionDetailTabFragment newInstance(final Bundle args) {
        QuestionDetailTabFragment fragment = new QuestionDetailTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showProgress();
    }

    @Override
    public void onResume() {
        super.onResume();

        final Bundle args = getArguments();
        // Runs on every resume, so the arguments are read again each time the tab comes back.
        refreshTab(args);
    }

    @Override
    public void onPause() {
        super.onPause();

        if (answersAdapter != null) {
        }
    }

    @Override
    public void refreshTab(final Bundle args) {

        // With null args, questionId keeps its previous value and an existing adapter is left
        // unchanged.
        Question fullQuestion = null;
        Comment answer = null;

        if (args != null) {
            this.questionId = args.getString("question_id");
            notifyNum = args.getInt("QUEST_NOTIFY_NUM");
            fullQuestion = args.getParcelable("QUESTION");
            answer = args.getParcelable("answer"); //new answer
        }

        if (null != answersAdapter) {
            if (fullQuestion != null)
                answersAdapter.setQuestion(fullQuestion);
            if (answer != null) {
                // An answer not found in the adapter, index -1, is ignored rather than added.
                int newMemberPos = answersAdapter.indexOfAnswer(answer.getId());
                if (-1 != newMemberPos)
                    answersAdapter.replaceItem(newMemberPos, answer);
            }
        }
        else {
            // answersList and progressView are used here, so setupViews must have run before the
            // first refresh.
            initAdapter();

            answersAdapter.setLoading(true);
            progressView.setVisibility(View.VISIBLE);
            // Loads by questionId, which is null if the first refresh had no arguments.
            answersAdapter.loadQuestion(questionId);
        }
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {

        allVotesButton = (Button) view.findViewById(R.id.allVotesButton);
        // Selected unless only comments are shown, also in a view made anew.
        allVotesButton.setSelected(!justComments);
        justCommentsButton = (Button) view.findViewById(R.id.justCommentsButton);
        justCommentsButton.setSelected(justComments);

        progressView = view.findViewById(R.id.progress);
        fixedHeader = view.findViewById(R.id.fixedHeader);
        answersList = (ListView) view.findViewById(R.id.answersList);
        answersList.setOnItemClickListener(
                new QuestionDetailItemClickListener(this));
        // A view made anew, as the screen comes back, lists the answers already loaded.
        if (answersAdapter != null) {
            answersList.setAdapter(answersAdapter);
            answersList.setOnScrollListener(new QuestionDetailScrollListener(this));
        }

        allVotesButton.setOnClickListener(new QuestionDetailRefreshClickListener(this));

        justCommentsButton.setOnClickListener(new QuestionDetailClickListener(this));

        return view;
    }

    /**
     * Creates the answers adapter and attaches it to the list.
     */
    private void initAdapter() {

        // The adapter gets the fragment's QuestionDetailHandler and the callback receiver.
        answersAdapter = new QuestionDetailBundleTask(this, handler, getCallbackReceiver());
        answersList.setAdapter(answersAdapter);

        answersList.setOnScrollListener(new QuestionDetailScrollListener(this));
    }

    final void showJustComments() {
        // Only acts on a change, so repeated clicks do not reset the adapter or the buttons.
        if (!justComments) {
            justComments = true;
            allVotesButton.setSelected(false);
            justCommentsButton.setSelected(true);
            answersAdapter.setJustComments(true);
        }
    }

    final void showAllVotes() {
        // Mirror of showJustComments, and it likewise acts only when the mode changes.
        if (justComments) {
            justComments = false;
            justCommentsButton.setSelected(false);
            allVotesButton.setSelected(true);
            answersAdapter.setJustComments(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The refresh item is added only when this fragment is the current one.
        if (this.equals(getMainActivity().getCurrentFragment())) {
            inflater.inflate(R.menu.menu_refresh, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean retVal;

        // When this is not the current fragment, every item goes to the superclass.
        if (!this.equals(getMainActivity().getCurrentFragment())) {
            retVal = super.onOptionsItemSelected(item);
        }
        else {
            //	Handle item selection
            switch (item.getItemId()) {
                case R.id.refresh:
                    // Reloads the same question id, so answersAdapter must already be set.
                    answersAdapter.loadQuestion(questionId);
                    retVal = true;
                    break;
                default:
                    retVal = super.onOptionsItemSelected(item);
                    break;
            }
        }

        return retVal;
    }
}
