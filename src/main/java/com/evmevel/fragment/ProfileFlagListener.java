/*
 * Ellipsize listener that passes each hasMore change straight to the fragment's bindShowMore.
 */
package com.evmevel.fragment;

import com.evmevel.view.font.EllipsizeListener;

class ProfileFlagListener implements EllipsizeListener {

	ProfileFlagListener(ProfileTabFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onEllipsizeChanged(boolean hasMore) {
		this.fragment.bindShowMore(hasMore);
	}

	final ProfileTabFragment fragment;
}
