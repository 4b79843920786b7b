/*
 * Reads the question id, connects the two filter buttons and the answers list to one adapter, then
 * starts QuestionDetailLoadTask for the question. When the question is there, displayQuestion
 * passes the loading flag to the adapter and asks it to load the votes. The two buttons only
 * switch the adapter's comment filter and their own selected state.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.QuestionDetailAdapter;
import com.evmevel.model.Question;

/**
 * The older generation's question detail, embedded by ResultsTab through
 * ActivityLauncher.embedQuestionDetail ("question_id" extra): one question with all its votes, or
 * only those with a comment.
 */
public class QuestionDetailActivity extends BaseActivity {

    View loadingView;
    /**
     * Read only by refreshLayout, which passes it to the adapter; it is set to true before the
     * first load.
     */
    boolean loading;
    QuestionDetailAdapter contentView;
    Question question;
    private String questionId;
    private Button allVotesButton;
    private Button justCommentsButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.question_detail, R.string.youAsked);
        questionId = getIntent().getStringExtra("question_id");

        loadingView = findViewById(R.id.progress);
        allVotesButton = (Button) findViewById(R.id.allVotesButton);
        // The screen starts on all votes, the same state performAction sets.
        allVotesButton.setSelected(true);
        allVotesButton.setOnClickListener(new QuestionDetailActionClickListener(this));
        justCommentsButton = (Button) findViewById(R.id.justCommentsButton);
        justCommentsButton.setOnClickListener(new QuestionDetailSecondClickListener(this));

        ListView answersList = (ListView) findViewById(R.id.answersList);
        // The load task is also the list's adapter, so loadQuestion and setJustComments act on the
        // rows shown.
        contentView = new QuestionDetailLoadTask2(this, new QuestionDetailHandler(this), getHttpService());
        answersList.setAdapter(contentView);
        answersList.setOnScrollListener(new QuestionDetailScrollListener(this, findViewById(R.id.fixedHeader)));

        // Set before the task starts, so a refreshLayout during the load shows the list as
        // loading.
        loading = true;
        new QuestionDetailLoadTask(this, getHttpService()).execute(questionId);
    }

    /**
     * The question is there: the list shows it and loads its votes.
     */
    void displayQuestion() {
        // The layout is refreshed first, so the adapter has the current loading flag before it
        // loads the votes.
        refreshLayout();
        contentView.loadQuestion(questionId);
    }

    void refreshLayout() {
        contentView.setLoading(loading);
        contentView.notifyDataSetChanged();
    }

    /**
     * All votes.
     */
    void performAction() {
        showVotes(false);
    }

    /**
     * Only the votes with a comment.
     */
    void performSecondAction() {
        showVotes(true);
    }

    private void showVotes(boolean justComments) {
        // The two buttons are always set opposite, so exactly one is selected.
        allVotesButton.setSelected(!justComments);
        justCommentsButton.setSelected(justComments);
        contentView.setJustComments(justComments);
    }
}
