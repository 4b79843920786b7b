/*
 * Click handler that makes the fragment recompute its friends count on each click.
 */
package com.evmevel.fragment;

import android.view.View;

class AskTabActionClickListener implements View.OnClickListener {

	AskTabActionClickListener(AskTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		this.fragment.updateFriendsCount();
	}

	final AskTabFragment fragment;
}
