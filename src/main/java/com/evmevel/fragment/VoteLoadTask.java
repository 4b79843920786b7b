package com.evmevel.fragment;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.ServiceListTaskBase;

import java.util.List;

class VoteLoadTask extends ServiceListTaskBase {
	final VoteTabFragment fragment;
	
	VoteLoadTask(VoteTabFragment fragment, CallbackReceiver receiver)
	{
		super(receiver);
		this.fragment = fragment;
	}
	
	@Override
	protected void onPostExecute(Object taskResult)
	{
		// The task result must be a List of questions.
		List questions = (List) taskResult;
		deliverResults(questions);
	}

	/**
	 * Pass the result of the task back to the calling UI thread
	 * 
	 * @param results
	 *            the loaded results
	 */
	protected void deliverResults(List results)
	{
		// The questions and their count are stored before loadFromList uses the same list.
		fragment.setQuestionList(results);
		fragment.setVoteCount(results.size());

		fragment.loadFromList(results);
	}


}
