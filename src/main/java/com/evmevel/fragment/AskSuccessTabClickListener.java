/*
 * Click handler on the success screen that switches the main activity to tab index 2.
 */
package com.evmevel.fragment;

import android.view.View;

class AskSuccessTabClickListener implements View.OnClickListener {

	AskSuccessTabClickListener(AskSuccessTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.getMainActivity().selectTab(2);
	}

	final AskSuccessTabFragment fragment;
}
