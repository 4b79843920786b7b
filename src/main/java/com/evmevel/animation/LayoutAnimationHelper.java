/*
 * Builds slide-in and slide-out layout animations for a ViewGroup's children. Each method wraps
 * one vertical TranslateAnimation, measured in each child's own height, in an AnimationSet. It
 * then installs that set as the group's layout animation controller, so it plays on the group's
 * next child layout. A non-null listener is attached to the translation itself, not to the set.
 */
package com.evmevel.animation;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

public class LayoutAnimationHelper {

	public static void animateLayoutInFromTop(ViewGroup view, Context context,
			AnimationListener listener) {
		AnimationSet set = new AnimationSet(true);
		// Y runs from -1.0 (one full own-height above) to 0, so each child drops down into its
		// normal place.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(330L);
		if(listener != null) animation.setAnimationListener(listener);
		set.addAnimation(animation);

		// A delay of 0.1 staggers the children: each starts one tenth of the 330 ms duration,
		// about 33 ms, after the previous one.
		view.setLayoutAnimation(new LayoutAnimationController(set, 0.1f));
	}

	public static void animateLayoutOutToTop(ViewGroup view, Context context,
			AnimationListener listener) {
		AnimationSet set = new AnimationSet(true);

		// The reverse of the slide-in: Y runs from 0 to -1.0, so each child ends one own-height
		// above its place.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);

		animation.setDuration(330L);
		if(listener != null) animation.setAnimationListener(listener);
		set.addAnimation(animation);

		view.setLayoutAnimation(new LayoutAnimationController(set, 0.1f));
	}

}
