package com.evmevel.activity;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;

/**
 * The launcher: records the app's first open, then checks the stored session with the server and
 * opens the main screen, or the sign-in screen when there is no session or the server refuses it.
 */
public class Splash extends BaseActivity {

	private boolean started;

	@Override
	protected void onStart() {
		// BaseActivity restores the stored session here.
		super.onStart();
		if (started) {
			return;
		}
		started = true;
		if (!SessionPrefs.hasBeenOpened(this)) {
			new Thread(new SplashLoadRunnable(this)).start();
		}
		if (UserSession.getInstance().isLoggedIn()) {
			new SplashCheckTask(this, getHttpService()).execute();
		} else {
			onCheckFailure();
		}
	}

	void onCheckSuccess() {
		finish();
		ActivityLauncher.startHomeTabDefault(this);
	}

	void onCheckFailure() {
		finish();
		ActivityLauncher.startAuth(this);
	}
}
