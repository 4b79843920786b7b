/*
 * Click listener that switches the hosting MainActivity to tab index 2; the cast assumes the
 * fragment is attached to a MainActivity.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.activity.MainActivity;

class AskQuestionNavListener implements View.OnClickListener
{
	final AskQuestionFragment askQuestionFragment;

	AskQuestionNavListener(AskQuestionFragment fragment)
	{
		askQuestionFragment = fragment;
	}
	
	@Override
	public void onClick(View v) 
	{
		((MainActivity) askQuestionFragment.getActivity()).selectTab(2);
	}
}
