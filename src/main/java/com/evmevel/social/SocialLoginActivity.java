/*
 * Base activity that keeps a Facebook UiLifecycleHelper in step with the activity lifecycle. Each
 * lifecycle override calls the superclass first and then the helper method of the same name with
 * the same arguments. Session status changes reach subclasses through the abstract
 * onSessionStateChanged, by way of the shared statusCallback field. The helper exists only after
 * onCreate, so every forwarded call depends on onCreate having run.
 */
package com.evmevel.social;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.evmevel.activity.BaseActivity;

public abstract class SocialLoginActivity extends BaseActivity {

	// default status callback
	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		// Every status change the helper reports goes straight into the subclass hook, with the
		// session, state and exception passed through unchanged.
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state, exception);
		}
	};

	private UiLifecycleHelper uiLifecycleHelper;

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results back to the helper so that a Facebook login started from this activity
		// can complete.
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper is created here and is null before this point, so any forwarded callback that
		// ran earlier would fail.
		uiLifecycleHelper = new UiLifecycleHelper(this, statusCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiLifecycleHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	/**
	 * Called when the session state has changed
	 */
	abstract protected void onSessionStateChanged(final Session session, final SessionState state, final Exception exception);
}
