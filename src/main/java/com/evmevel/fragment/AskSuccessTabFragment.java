/*
 * Confirmation panel shown after a question is sent. Both factories create the fragment and add it
 * to the host activity's askSuccessContainer under the fixed tag "ASK_SUCCESS_FRAG_ID", committing
 * at once. createWithTab logs and swallows any exception from the add, returning the fragment
 * regardless, while createWithQuestion lets failures propagate. The layout's vote button is wired
 * to AskSuccessTabClickListener.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.evmevel.R;
import com.evmevel.fragment.tabs.TabFragment;

public class AskSuccessTabFragment extends TabFragment {
	private static final String TAG = AskSuccessTabFragment.class
			.getSimpleName();

	public AskSuccessTabFragment() {
		// -1 is passed where AskQuestionFragment passes a title string resource.
		super(R.layout.askquestionsuccess, -1);
	}

	public static AskSuccessTabFragment createWithTab(AskTabFragment askTab) {
		AskSuccessTabFragment success = new AskSuccessTabFragment();
		try {
			success.attachToTab(askTab);
		} catch (Exception e) {
			Log.e(TAG, "ERROR adding ask success fragment", e);
		}
		return success;
	}

	public static AskSuccessTabFragment createWithQuestion(
			AskQuestionFragment questionFrag) {
		AskSuccessTabFragment success = new AskSuccessTabFragment();
		success.attachToQuestion(questionFrag);
		return success;
	}

	private void attachToTab(AskTabFragment askTab) {
		askTab.getMainActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.askSuccessContainer, this, getSuccessFragmentTag()).commit();
	}

	private void attachToQuestion(AskQuestionFragment questionFrag) {
		questionFrag.getBaseActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.askSuccessContainer, this, getSuccessFragmentTag()).commit();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected View setupViews(View root, Bundle savedInstanceState) {
		Button votebutton = (Button) root.findViewById(R.id.votebutton);
		votebutton.setOnClickListener(new AskSuccessTabClickListener(this));
		return root;
	}

	public String getSuccessFragmentTag() {
		return "ASK_SUCCESS_FRAG_ID";
	}
}
