package com.evmevel.application;

import android.app.Application;

import com.fiksu.asotracking.FiksuTrackingManager;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		// Runs once per process, before any activity starts, so tracking is set up first.
		FiksuTrackingManager.initialize(this);
	}
}
