/*
 * Nav bar item that builds the filter button, stores it on the fragment as downButton and routes
 * its clicks to onFilterToggle.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.R;
import com.evmevel.view.bar.NavBarItem;
import com.evmevel.view.button.ImageIndicatorButton;

class VoteFilterButtonHolder implements NavBarItem {

	VoteFilterButtonHolder(VoteTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public ImageIndicatorButton createView() {
		// The button starts with indicator text "0", and storing it on the fragment gives the
		// fragment a handle to it.
		this.fragment.downButton = new ImageIndicatorButton(
				this.fragment.getActivity(), R.drawable.nav_filter_button,
				"0", false);
		this.fragment.downButton.setButtonTitle(this.fragment.getString(R.string.filter));

		return this.fragment.downButton;
	}

	@Override
	public void onItemClick(View v) {
		this.fragment.onFilterToggle(v);
	}

	final VoteTabFragment fragment;
}
