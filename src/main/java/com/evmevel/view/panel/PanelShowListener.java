/*
 * Reveals the owning tab widget's panel when its slide-in animation starts; the end and repeat
 * callbacks do nothing.
 */
package com.evmevel.view.panel;

import android.view.View;
import android.view.animation.Animation;

class PanelShowListener implements Animation.AnimationListener {

	final SlidingTabWidget owner;

	PanelShowListener(SlidingTabWidget panelParent) {
		owner = panelParent;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		owner.panel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
