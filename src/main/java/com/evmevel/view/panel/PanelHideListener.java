/*
 * Hides a SlidingTabWidget's panel after an animation: the start and repeat callbacks do nothing,
 * and only the end sets the owner's panel to GONE, which also frees its layout space.
 */
package com.evmevel.view.panel;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel once the slide-out animation has ended.
 */
class PanelHideListener implements Animation.AnimationListener {

	final SlidingTabWidget owner;

	PanelHideListener(SlidingTabWidget panelParent) {
		owner = panelParent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		owner.panel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
