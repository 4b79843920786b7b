/*
 * Results tab with two paged question lists, the questions the user asked and the ones the user
 * helped with, of which only one is shown at a time. The youHelpedTabVisible flag records which
 * list is shown, survives recreation through the saved bundle, and can be changed from outside
 * through refreshTab. The asked adapter is built with the view and the helped adapter on first
 * use; after that, each change of list, resume or refresh cancels the running page load, clears
 * the list and loads again. Row clicks open the question detail tab or the conversation tab, and
 * the context menu deletes an item on the server and locally.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evmevel.R;
import com.evmevel.adapter.PagedListAdapter;
import com.evmevel.adapter.QuestionListAdapter;
import com.evmevel.adapter.QuestionListAdapter2;
import com.evmevel.analytics.Analytics;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.Comment;
import com.evmevel.model.Question;
import com.evmevel.tasks.ServiceTaskBase;
import com.evmevel.tasks.ServiceTaskBase2;
import com.evmevel.view.popup.QuestionStatusPopup;

public class ResultsTabFragment extends TabFragment
{
	
	private ListView askedList;
	private ListView helpedList;
	private ImageView tabImage;
	private PagedListAdapter askedAdapter;
	private PagedListAdapter helpedAdapter;
	/**
	 * True while the helped list is the one shown; it chooses which adapter each refresh, click
	 * and delete acts on.
	 */
	private boolean youHelpedTabVisible = false;
	private View tabYouAskView;
	private View tabYouHelpedView;
	
	
	public ResultsTabFragment()
	{
		super(R.layout.results, R.string.results);
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
  		// A restored bundle brings back the list that was shown, before the views exist to show
  		// it.
  		if (savedInstanceState != null)
		{
  			youHelpedTabVisible = savedInstanceState.getBoolean("youHelpedTabIsVisible");
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		outState.putBoolean("youHelpedTabIsVisible", youHelpedTabVisible);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Only the asked list is built here. The helped adapter stays null until the helped list
		// is first needed, which is why every use checks it for null; a view made anew needs it
		// set up again.
		helpedAdapter = null;
		setupAskedList();
		return view;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Each return to the fragment reloads the shown list from its start.
		refreshCurrentAdapter();
	}
	
	/**
	 * Both adapters are reset, but only the shown one is reloaded. The helped adapter is built
	 * here on first need, because it starts out null.
	 */
	private void refreshCurrentAdapter()
	{
		if (helpedAdapter != null)
			helpedAdapter.resetItems();
		
		if (askedAdapter != null)
			askedAdapter.resetItems();
		
		if(!youHelpedTabVisible)
			refreshAskedAdapter();
		else
		{
			if(helpedAdapter==null)
				setupHelpedList();
			refreshHelpedAdapter();
		}
	}
	
	@Override
    public void refreshTab(Bundle outState)
	{
		super.refreshTab(outState);
		if (outState != null) 
		{
			if (outState.containsKey("youHelpedTabIsVisible"))
			{
				boolean visible = outState.getBoolean("youHelpedTabIsVisible");
				// A change of list only takes effect when the value differs from the current one,
				// so passing the current state does nothing.
				if (visible != youHelpedTabVisible)
				{
					if (getView() == null)
						youHelpedTabVisible = visible; // no view yet: setupViews shows that list
					else if (visible)
						showHelpedTab();
					else
						showAskedTab();
				}
			}
		
			Question newQuestion = outState.getParcelable("QUESTION");
			// Refresh the matching list item with the question passed in
			if (newQuestion != null)
			{
				// Only the adapter of the shown list is updated, and only when the question is
				// already in it (indexOfId not -1); a question not listed is ignored.
				if (youHelpedTabVisible && helpedAdapter != null) 
				{
					int index = helpedAdapter.indexOfId(newQuestion.getId());

					// Keep the listed question's answer unless a new answer was passed in
					if (-1 != index) 
					{
						Comment newAnswer = outState.getParcelable("answer");
						if (null != newAnswer) 
							newQuestion.setAnswer(newAnswer);
						else 
							newQuestion.setAnswer(helpedAdapter.getItem(index).getAnswer());
						helpedAdapter.setItemAt(index, newQuestion);
					}
				}
				else if(!youHelpedTabVisible && askedAdapter != null) 
				{
					int index = askedAdapter.indexOfId(newQuestion.getId());
					if (-1 != index)
						askedAdapter.setItemAt(index, newQuestion);
				}
			}	
		}
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// Pending loads are cancelled and images freed for both lists; any failure is only logged,
		// so pausing never throws.
		try
		{
			if (askedAdapter != null)
	    	{
				askedAdapter.cancelLoad();
				askedAdapter.clearImages();
	    	}
	    	if (helpedAdapter != null)
	    	{
	    		helpedAdapter.cancelLoad();
	    		helpedAdapter.clearImages();
	    	}
		}
		catch (Exception e)
		{
			Log.e("ResultsTab::pauseProcess", "ERROR pausing process in Results Tab activity", e);
		}
		
	}

	
	@Override
	protected View setupViews(View view, Bundle savedInstanceState)
	{
		askedList = (ListView) view.findViewById(R.id.askedQuestions);
		helpedList = (ListView) view.findViewById(R.id.helpedQuestions);
		tabImage = (ImageView) view.findViewById(R.id.tab);
		tabYouAskView = view.findViewById(R.id.tabyouask);
		tabYouHelpedView = view.findViewById(R.id.tabyouhelped);
		
		tabYouAskView.setOnClickListener(new ResultsClickListener(this));
		tabYouHelpedView.setOnClickListener(new ResultsRefreshClickListener(this));
		// A view made anew shows the list the tab was left on.
		if (youHelpedTabVisible)
		{
			tabImage.setImageResource(R.drawable.tab_you_helped);
			askedList.setVisibility(ListView.GONE);
			helpedList.setVisibility(ListView.VISIBLE);
		}
		
		return view;
	}
	
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		// Menus are added only while this fragment is the activity's current one, so a tab that is
		// not shown adds no refresh item.
		if (equals(getMainActivity().getCurrentFragment())) 
		{
			inflater.inflate(R.menu.menu_refresh, menu); 
			super.onCreateOptionsMenu(menu, inflater);
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{		
		if (!equals(getMainActivity().getCurrentFragment()))
		{
			return super.onOptionsItemSelected(item);
		}
		
		switch (item.getItemId())
		{
		case R.id.refresh:
			// Refresh reloads only the list being shown; the result of super is still returned.
			if(youHelpedTabVisible)
				refreshHelpedAdapter();
			else
				refreshAskedAdapter();
			break;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		
		MenuInflater inflater = getActivity().getMenuInflater();
		// The menu is picked from what is on screen: questions while the asked list is visible,
		// answers otherwise.
		if (askedList.getVisibility() == ListView.VISIBLE)
			inflater.inflate(R.menu.ctx_menu_questions, menu);
		else
			inflater.inflate(R.menu.ctx_menu_answers, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item)
	{
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean retval = true;
		
		switch (item.getItemId())
		{
			case R.id.delete:
				// The row id from the menu info, cast to int, is used as the adapter position of
				// the item to delete.
				if (youHelpedTabVisible)
					deleteHelpedItem((int) info.id);
				else
					deleteAskedItem((int) info.id);
				break;
			// Cancel just closes the menu and counts as handled.
			case R.id.cancel:
				break;
			default:
				retval = super.onContextItemSelected(item);
		}
		
		return retval;
	}
	
	private void setupAskedList()
	{
		// The footer is added before setAdapter, which older ListView versions require.
		askedAdapter = createAskedAdapter();
		askedList.addFooterView(askedAdapter.createFooter());
		askedList.setAdapter(askedAdapter);
		askedList.setOnItemClickListener(new ResultsItemClickListener(this));
		registerForContextMenu(askedList);
	}
	
	private void setupHelpedList()
	{
		helpedAdapter = createHelpedAdapter();
		helpedList.addFooterView(helpedAdapter.createFooter());
		helpedList.setAdapter(helpedAdapter);
		helpedList.setOnItemClickListener(new ResultsSelectionListener(this));
		registerForContextMenu(helpedList);
	}
	
	void onAskedItemClick(int position)
	{
		// A position at or past the adapter's count is taken as the footer row, which asks for the
		// next page instead of opening an item.
		if (position >= askedAdapter.getCount())
			askedAdapter.loadNextPage();
		else
		{
			askedAdapter.cancelLoad();
			
			Question question = askedAdapter.itemAt(position);
			
			// A disabled question shows its status popup instead of opening the detail tab.
			if (question.isDisabled())
				new QuestionStatusPopup(getBaseActivity(), question.getId());
			else
				openAskedDetail(position);
		}
	}
	
	void onHelpedItemClick(int position)
	{
		if (position >= helpedAdapter.getCount())
			helpedAdapter.loadNextPage();
		else
		{
			// Images are freed and loading stopped before leaving for the conversation; any
			// failure in opening it is logged, not thrown.
			helpedAdapter.clearImages();
	    	helpedAdapter.cancelLoad();
			try
			{
				startHelpedConversation(position);
			}
			catch (Exception ex)
			{
				Log.e("ResultsTab::", "ERROR starting conversation. ", ex);
			}
		}
	}
	
	final void showAskedTab()
	{
		// Does nothing while the asked list is already shown. Otherwise it stops the helped load,
		// builds the asked list if needed, swaps which list is visible and reloads the asked list.
		if (youHelpedTabVisible)
		{
			youHelpedTabVisible = false;
			tabImage.setImageResource(R.drawable.tab_you_asked);
			if(helpedAdapter != null)
				helpedAdapter.cancelLoad();
			if(askedAdapter == null)
				setupAskedList();
			helpedList.setVisibility(ListView.GONE);
			askedList.setVisibility(ListView.VISIBLE);
			refreshAskedAdapter();
		}
	}
	
	final void showHelpedTab()
	{
		// The reverse of showAskedTab, and likewise a no-op when the helped list is already shown;
		// this is where the helped list usually gets its adapter.
		if (!youHelpedTabVisible)
		{
			youHelpedTabVisible = true;
			tabImage.setImageResource(R.drawable.tab_you_helped);
			if(askedAdapter != null)
				askedAdapter.cancelLoad();
			if(helpedAdapter == null)
				setupHelpedList();
			askedList.setVisibility(ListView.GONE);
			helpedList.setVisibility(ListView.VISIBLE);
			refreshHelpedAdapter();
		}
	}
	
	

	private void startHelpedConversation(int position)
	{
		Question questions = helpedAdapter.itemAt(position); 
		helpedAdapter.cancelLoad();
		// Opens the conversation for the question and its answer; a helped item is expected to
		// carry an answer.
		openConversation(questions.getId(), questions.getAnswer().getId(), true);
		Analytics.logConversationHelpedView();
		// The new-reply count is set to 0 and the list is redrawn, so the row no longer shows new
		// replies once they are opened.
		questions.setNumNewReplies(0);
		helpedAdapter.notifyDataSetChanged();
	}
	
	public void openConversation(String questId, String ansId, boolean clickable)
	{
		// The conversation is shown on tab index 1 with arguments built by
		// ConversationTabFragment.
		Bundle args = ConversationTabFragment.createArguments(-1, questId, ansId, clickable);
		
		getMainActivity().showTab(1, args);
	}
	
	private void openAskedDetail(int position)
	{
		openQuestion(askedAdapter.itemAt(position),position);
		Analytics.logDetailsClick();
	}
	
	public void openQuestion(Question question,int i)
	{
		Bundle args = new Bundle();
		
		args.putString("question_id", question.getId());
		args.putInt("QUEST_NOTIFY_NUM", question.getNumNotifications());
		args.putParcelable("QUESTION", question);
		
		// The question is passed both by id and as a whole parcel, with its notification count, to
		// tab index 0; the index argument goes unused.
		getMainActivity().showTab(0, args);
	}
	
	private PagedListAdapter createAskedAdapter()
	{
		return new QuestionListAdapter2(getCallbackReceiver());
	}
	
	private PagedListAdapter createHelpedAdapter()
	{
		return new QuestionListAdapter(getCallbackReceiver());
	}
	
	final void refreshHelpedAdapter()
	{
		// Order matters: the running load is stopped, then the items are dropped, and only then is
		// a page requested, so the list is rebuilt from empty.
		helpedAdapter.cancelLoad();
		helpedAdapter.clearItems();
		helpedAdapter.loadNextPage();
	}
	
	final void refreshAskedAdapter()
	{
		askedAdapter.cancelLoad();
		askedAdapter.clearItems();
		askedAdapter.loadNextPage();
	}
	
	private void deleteHelpedItem(int position)
	{
		Question question = helpedAdapter.getItem(position);
		
		ServiceTaskBase2 task = createDeleteHelpedTask();
		// A helped item is deleted by its answer id and an asked item by its question id; the row
		// is removed from the list right away, without waiting for the task's result.
		task.execute(question.getAnswer().getId());
		
		helpedAdapter.removeItemAt(position);
	}
	
	private void deleteAskedItem(int position)
	{
		Question question = askedAdapter.getItem(position);
		
		ServiceTaskBase task = createDeleteAskedTask();
		task.execute(question.getId());
		askedAdapter.removeItemAt(position);
	}

	private ServiceTaskBase createDeleteAskedTask()
	{
		return new ResultsLoadTask(this, getCallbackReceiver());
	}
	
	private ServiceTaskBase2 createDeleteHelpedTask()
	{
		return new ResultsPostTask(this, getCallbackReceiver());
	}
	
	
}
