/*
 * Two lists share one layout, each with its own paged adapter and footer. Only one is visible at a
 * time, and that visibility decides which list onResume reloads, which menu a long press inflates
 * and which adapter a delete reads. Taps push embedded screens onto ResultsActivityGroup.instance,
 * so this activity must run inside that group.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.PagedListAdapter;
import com.evmevel.adapter.QuestionListAdapter;
import com.evmevel.adapter.QuestionListAdapter2;
import com.evmevel.model.Question;

/**
 * The results list of the older tab host, shown by ResultsActivityGroup: the questions the user
 * asked (a tap opens the question detail) and the ones the user answered (a tap opens the
 * conversation), one list at a time; a long press deletes a question or an answer.
 */
public class ResultsTab extends BaseActivity {

    /**
     * Backs askedList; conversationAdapter backs helpedList.
     */
    PagedListAdapter resultsAdapter;
    PagedListAdapter conversationAdapter;
    private ListView askedList;
    private ListView helpedList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutAndTitle(R.layout.results, R.string.results);

        askedList = (ListView) findViewById(R.id.askedQuestions);
        resultsAdapter = new QuestionListAdapter2(getHttpService());
        // On older Android the footer must be added before setAdapter, so this order is needed.
        askedList.addFooterView(resultsAdapter.createFooter());
        askedList.setAdapter(resultsAdapter);
        askedList.setOnItemClickListener(new ResultsPlainItemClickListener(this));
        registerForContextMenu(askedList);

        helpedList = (ListView) findViewById(R.id.helpedQuestions);
        conversationAdapter = new QuestionListAdapter(getHttpService());
        helpedList.addFooterView(conversationAdapter.createFooter());
        helpedList.setAdapter(conversationAdapter);
        helpedList.setOnItemClickListener(new ResultsItemClickListener(this));
        registerForContextMenu(helpedList);

        findViewById(R.id.tabyouask).setOnClickListener(new ResultsReloadClickListener(this));
        findViewById(R.id.tabyouhelped).setOnClickListener(new ResultsRefreshClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the visible list reloads on each resume; the hidden one keeps its rows until its
        // tab is chosen.
        if (askedList.getVisibility() == View.VISIBLE) refreshVotes();
        else refreshComments();
    }

    /**
     * Shows the questions the user asked.
     */
    void reload() {
        showList(askedList, helpedList, R.drawable.tab_you_asked);
        refreshVotes();
    }

    /**
     * Shows the questions the user answered.
     */
    void refresh() {
        showList(helpedList, askedList, R.drawable.tab_you_helped);
        refreshComments();
    }

    /**
     * Also swaps the tab image, which marks the chosen list.
     */
    private void showList(ListView shown, ListView hidden, int tabImage) {
        ((ImageView) findViewById(R.id.tab)).setImageResource(tabImage);
        hidden.setVisibility(View.GONE);
        shown.setVisibility(View.VISIBLE);
    }

    void refreshVotes() {
        // Any load under way is cancelled before the clear, then the first page goes into the
        // empty list.
        resultsAdapter.cancelLoad();
        resultsAdapter.clearItems();
        resultsAdapter.loadNextPage();
    }

    void refreshComments() {
        conversationAdapter.cancelLoad();
        conversationAdapter.clearItems();
        conversationAdapter.loadNextPage();
    }

    void openResult(int position) {
        ResultsActivityGroup group = ResultsActivityGroup.instance;
        // The question id comes from the tapped row of resultsAdapter; the returned view becomes
        // the group's content, and back pops it.
        group.pushView(ActivityLauncher.embedQuestionDetail(group.getLocalActivityManager(), resultsAdapter.itemAt(position).getId()));
    }

    void startConversation(int position) {
        // A row of the answered list carries both the question and the user's answer; both ids are
        // passed on.
        Question question = conversationAdapter.itemAt(position);
        ResultsActivityGroup group = ResultsActivityGroup.instance;
        group.pushView(ActivityLauncher.embedConversation(group.getLocalActivityManager(), question.getId(), question.getAnswer().getId(), true));
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // v is one of the two registered lists; any view other than askedList gets the answers
        // menu.
        getMenuInflater().inflate(v == askedList ? R.menu.ctx_menu_questions : R.menu.ctx_menu_answers, menu);
    }

    /**
     * Delete closes the question (asked list) or the answer (answered list); the list reloads once
     * the server has done it.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Only delete is handled here; other items go to the default handling.
        if (item.getItemId() != R.id.delete) return super.onContextItemSelected(item);
        int position = ((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position;
        // The list is chosen by visibility, not by the pressed view; since only one list shows at
        // once, they match.
        if (askedList.getVisibility() == View.VISIBLE) {
            new ResultsVoteTask(this, getHttpService()).execute(resultsAdapter.itemAt(position).getId());
        } else {
            // An answered row deletes its answer, by the answer's id rather than the question's.
            new ResultsCommentTask(this, getHttpService()).execute(conversationAdapter.itemAt(position).getAnswer().getId());
        }
        return true;
    }
}
