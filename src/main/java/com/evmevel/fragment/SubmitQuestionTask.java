/*
 * Posts a new question from a background thread and hands the result back to the UI thread. The
 * recipients come from the ask fragment: with no userId set, the selected friends and contacts;
 * with a userId, that one user as the only friend and no contacts. The question text, the image
 * file at the static imagePath, category, public flag, share and gender are read from the
 * fragment. noteIds is always sent empty.
 */
package com.evmevel.fragment;

import com.evmevel.activity.MainActivity;
import com.evmevel.service.QuestionService;
import com.evmevel.service.ServiceObjectResult;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

class SubmitQuestionTask implements Runnable
{
	final AskTabFragment askFragment;
	SubmitQuestionTask(AskTabFragment fragment)
	{
		askFragment = fragment;
	}
	@Override
	public void run()//run inside background thread
	{ 
		QuestionService service = new QuestionService();
		Set<String> friendIds, noteIds = new HashSet<String>(), userIds;
		// For example, with userId "42" the friend set is just {"42"} and the contact set is
		// empty, whatever is selected in the adapters.
		if (askFragment.userId == null)
			friendIds = askFragment.friendsAdapter.getSelected();
		else
		{
			friendIds = new HashSet<String>();
			friendIds.add(askFragment.userId);
		}
	
		if (askFragment.userId == null)
			userIds = askFragment.contactsAdapter.getSelected();
		else
			userIds = new HashSet<String>();
	
		ServiceObjectResult result = service.postQuestion(
								askFragment.getCallbackReceiver(), 
								askFragment.questionText.getText().toString(), 
								new File(AskTabFragment.imagePath), 
								askFragment.category.getId(),
								"", 
								askFragment.publicSelected ? "1" : "0", 
								askFragment.share, 
								askFragment.gender, 
								"", 
								friendIds, 
								noteIds, 
								userIds);

		MainActivity mainActivity = askFragment.getMainActivity();
		// The result is passed to the UI thread only while the activity still exists and is not
		// finishing; otherwise it is dropped.
		if (null != mainActivity && !mainActivity.isFinishing()) 
		{
			mainActivity.runOnUiThread(new FragmentUpdateRunnable(this, mainActivity, result));
		}
	}
}
