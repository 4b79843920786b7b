package com.evmevel.application;

import android.app.Application;
import android.graphics.Typeface;

import com.fiksu.asotracking.FiksuTrackingManager;

public class MyApplication extends Application {

	/** The app's two faces, as the font views load them: medium and bold. */
	public static Typeface defaultTypeface;
	public static Typeface alternateTypeface;

	@Override
	public void onCreate() {
		// Runs once per process, before any activity starts, so tracking is set up first.
		FiksuTrackingManager.initialize(this);
		defaultTypeface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Md.otf");
		alternateTypeface = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTStd-Bd.otf");
	}
}
