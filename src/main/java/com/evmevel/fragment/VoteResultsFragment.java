/*
 * Fragment that shows the vote tally for a question once the user has voted. addToTab adds it to
 * the vote results container in a hidden state, and displayResults shows it and fills in the
 * user's choice and the counts. Choices are looked up by number: 1 and 0 are the two sides of the
 * vote, 2 is neutral. When neither side has votes, only a neutral total is shown; otherwise
 * VoteViews fills the up, down and total texts and the percentages are shown.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.QuestionDetail;
import com.evmevel.util.VoteViews;

public class VoteResultsFragment extends BaseFragment
{
	private static final String logTag = VoteResultsFragment.class.getSimpleName();
	ViewGroup resultsContainer;
	private View percentagesView;
	private View neutralVotesView;
	private View upResultsView;
	private View downResultsView;
	private TextView upvotesText;
	private TextView downvotesText;
	private TextView totalVotesText;
	private TextView youVotedText;
	
	public VoteResultsFragment()
	{
		super(R.layout.vote_results);
	}

	public static VoteResultsFragment addToTab(TabFragment voteFragment)
	{
		android.support.v4.app.FragmentManager manager = voteFragment.getActivity().getSupportFragmentManager();
		
		VoteResultsFragment resultsFragment = new VoteResultsFragment();
		// The fragment is added and hidden in one transaction, so it starts out invisible until
		// displayResults calls showSelf.
		manager.beginTransaction().add(R.id.voteResultsContainer, resultsFragment, resultsFragment.getFragmentTag()).hide(resultsFragment).commit();
		
		return resultsFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setupViews(View view, Bundle savedInstanceState)
	{
		resultsContainer = (ViewGroup) view.findViewById(R.id.results);
		percentagesView = view.findViewById(R.id.percentagesLayout);
		neutralVotesView = view.findViewById(R.id.neutralvotes);
		upvotesText = (TextView) view.findViewById(R.id.upvotes);
		downvotesText = (TextView) view.findViewById(R.id.downvotes);
		totalVotesText = (TextView) view.findViewById(R.id.totalvotes);
		youVotedText = (TextView) view.findViewById(R.id.youvoted);
		upResultsView = view.findViewById(R.id.resultsup);
		downResultsView = view.findViewById(R.id.resultsdown);
		
		return view;
	}
	
	private void showSelf()
	{
		((BaseActivity) getActivity()).getSupportFragmentManager().beginTransaction().show(this).commit();
	}
	
	public void hideSelf()
	{
		// A failure to hide is logged instead of thrown.
		try
		{
			((BaseActivity) getActivity()).getSupportFragmentManager().beginTransaction().hide(this).commit();
		}
		catch (Exception ex)
		{
			Log.e(logTag, "ERROR hiding results fragment", ex);
		}
	}
	
    public void displayResults(QuestionDetail question)
    {
    	int myVote = question.getSelectedChoice();
    	// The "you voted" text is set and the fragment shown before the counts are filled in.
    	youVotedText.setText(getVoteStringResId(myVote));
    	showSelf();
    	
    	// vote is called with the user's choice before any count is read.
    	question.vote(myVote);
		int votes1 = question.findChoice(1).getNumVotes();//overall votes
		int votes2 = question.findChoice(0).getNumVotes();//overall votes
			
		try 
		{
			// When both sides are at 0, the total is the neutral count alone; for example 0, 0 and
			// 3 neutral votes give a total of 3.
			if (votes1 == 0 && votes2 == 0)
			{
				percentagesView.setVisibility(View.GONE);
				neutralVotesView.setVisibility(View.VISIBLE);

				int votes3 = question.findChoice(2).getNumVotes();
				int numVotes = votes1 + votes2 + votes3;
				totalVotesText.setText(getString(R.string.currentTotalVotes, new Object[] { "" + numVotes }));
				totalVotesText.setVisibility(TextView.VISIBLE);
			}
			else 
			{
				percentagesView.setVisibility(View.VISIBLE);
				VoteViews.showVoteStats(question.getChoices(), upvotesText, downvotesText, totalVotesText, null, null, null);
				
				// showVoteStats leaves the bare total in totalVotesText; it is read back and put
				// into the currentTotalVotes string.
				String str = totalVotesText.getText().toString();
				totalVotesText.setText(getString(R.string.currentTotalVotes, new Object[] { str }));
				downvotesText.setVisibility(TextView.VISIBLE);
				upResultsView.setVisibility(View.VISIBLE);
				upvotesText.setVisibility(TextView.VISIBLE);
				downResultsView.setVisibility(View.VISIBLE);
				neutralVotesView.setVisibility(View.GONE);
			}
		} 
		catch (NumberFormatException ex) 
		{
			Log.e(logTag, "ERROR setting result in VoteTab.", ex);
		}
    }
	
	/**
	 * 1 maps to the yes text and 0 to the no text; any other choice, 2 included, gives the neutral
	 * text.
	 */
	private int getVoteStringResId(int choice)
	{
		int voteStr = R.string.youVotedNeutral;
		switch(choice)
		{
		case 1: voteStr = R.string.youVotedYes;break;
		case 0: voteStr = R.string.youVotedNo;break;
		}
		return voteStr;
	}

	public String getFragmentTag()
	{
		return "VOTE_RESULTS_FRAG_ID";
	}
}
