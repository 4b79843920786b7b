/*
 * Lists questions sent by friends, loaded by the list's adapter for the ids of the friend entries
 * stored in SessionPrefs. Each resume reloads those entries and refreshes the adapter through
 * getActionBar, and each pause clears the adapter's items. Items can be deleted one at a time from
 * a context menu or all at once from the options menu. Both kinds of delete adjust the vote count
 * in UserSession before starting a task. Results go to the main activity's tab 2 as a bundle
 * holding either the questions or a cancel flag.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.adapter.FriendsQuestionsAdapter;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Question;
import com.evmevel.model.QuestionDetail;
import com.evmevel.service.PagedResponse;
import com.evmevel.tasks.UserByNameLoader;
import com.evmevel.tasks.UserLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FriendQuestionTabFragment extends TabFragment {
	private TextView headerText;
	FriendsQuestionsAdapter adapter;
	ListView listView;
	/**
	 * Raw list of QuestionDetail entries from SessionPrefs; when it is null or empty, no ids are
	 * sent to the adapter.
	 */
	private List friends;

	AdapterView.OnItemClickListener itemClickListener = new FriendQuestionItemClickListener(this);

	{
		setHasOptionsMenu(true);
	}

	public FriendQuestionTabFragment() {
		super(R.layout.friendsquestions, R.string.friendsQuestions);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so entries stored while the tab was away are picked up.
		friends = SessionPrefs.getLostVotes(getActivity());
		listView.setOnItemClickListener(itemClickListener);
		getActionBar();
	}

	public void getActionBar() {
		// The adapter loads by a comma-separated id string, which is empty when there are no
		// friend entries.
		adapter.refresh(joinFriendIds());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Items are dropped on pause and loaded again on the next resume.
		adapter.clearItems();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_friend_questions, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.refresh:
			getActionBar();
			break;
		case R.id.deleteAll:
			deleteAllQuestions();
			break;

		default:
			handled = super.onOptionsItemSelected(item);
		}
		return handled;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		getActivity().getMenuInflater().inflate(R.menu.ctx_menu_friend_question, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item
				.getMenuInfo();
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.delete:
			// info.id serves as the adapter position when the item is looked up.
			deleteItemAt(info.id);
			break;
		case R.id.cancel:
			break;
		default:
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState) {
		headerText = (TextView) view.findViewById(R.id.headerText);
		Button button = (Button) view.findViewById(R.id.voteButton);
		button.setOnClickListener(new FriendQuestionButtonClickListener(this,
				button));
		listView = (ListView) view.findViewById(R.id.questions);
		// The load task is itself the list adapter, and it supplies the list's footer.
		adapter = new FriendQuestionLoadTask(this, getCallbackReceiver());
		// The footer is added before setAdapter, which older ListView versions require.
		listView.addFooterView(adapter.createFooter());
		listView.setAdapter(adapter);
		// Long-pressing a row opens the context menu built in onCreateContextMenu.
		registerForContextMenu(listView);
		return view;
	}

	void showQuestionCount(PagedResponse response) {
		if (response.getTotalCount() > 0) {
			headerText.setText(getString(
					R.string.youHaveQuestionsFromFriendsCount,
					response.getTotalCount()));
			getView().findViewById(R.id.nofriends).setVisibility(View.GONE);
		} else {
			headerText.setText(getString(R.string.youHaveNoQuestionsFromFriends));
			// The no-friends view is shown when the count is zero and hidden when it is not.
			getView().findViewById(R.id.nofriends).setVisibility(View.VISIBLE);
		}
	}

	void sendQuestions(ArrayList questions) {
		Bundle args = new Bundle();
		args.putParcelableArrayList("QUESTIONS", questions);
		sendToActivity(args);
	}

	final void cancelFriendQuestions() {
		Bundle bundle = new Bundle();
		bundle.putBoolean("f_q_cncl", true);
		sendToActivity(bundle);
	}

	private void sendToActivity(Bundle args) {
		// Both the questions and the cancel flag are delivered to tab 2.
		getMainActivity().selectTab(2, args);
	}

	/**
	 * Example: entries with ids 4, 7 and 9 build "4,7,9,", and the trailing comma is then cut to
	 * give "4,7,9".
	 */
	public String joinFriendIds() {
		String ids = "";
		if (friends == null || friends.size() == 0) {
			return ids;
		}
		ids = "";
		for (Iterator iterator = friends.iterator(); iterator.hasNext();) {
			QuestionDetail friend = (QuestionDetail) iterator.next();
			ids += friend.getId() + ",";
		}
		ids = ids.substring(0, ids.length() - 1);
		return ids;
	}

	private void deleteItemAt(long position) {
		Question item = adapter.getItem((int) position);
		// A null item leaves both the vote count and the list unchanged.
		if (item != null) {
			deleteQuestion(item.getId());
			// The row is removed locally at once, without waiting for the delete task.
			adapter.removeItem((int) position);
		}
	}

	private void deleteQuestion(String id) {
		// The count is lowered before the delete task starts.
		UserSession.getInstance().decrementVoteCount();
		createDeleteTask().execute(id);
	}

	private UserByNameLoader createDeleteTask() {
		return new FriendQuestionUpdateTask(this, getCallbackReceiver());
	}

	private void deleteAllQuestions() {
		// The count is set to zero before the delete-all task starts; that task takes no
		// arguments.
		UserSession.getInstance().setVoteCount(0);
		createDeleteAllTask().execute();
	}

	private UserLoader createDeleteAllTask() {
		return new FriendQuestionRefreshTask(this, getCallbackReceiver());
	}

	public static FriendQuestionTabFragment newInstance() {
		return new FriendQuestionTabFragment();
	}
}
