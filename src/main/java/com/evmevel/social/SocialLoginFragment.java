/*
 * Fragment version of SocialLoginActivity: a tab fragment that keeps a Facebook UiLifecycleHelper
 * in step with its own lifecycle and reports session status changes through the abstract
 * onSessionStateChanged. Each lifecycle override calls the superclass first and then the matching
 * helper method with the same arguments. Subclasses pass their container and content layout ids
 * straight through to TabFragment.
 */
package com.evmevel.social;

import android.content.Intent;
import android.os.Bundle;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.evmevel.fragment.tabs.TabFragment;

/**
 * SocialLoginFragment :
 * Base fragment that drives the Facebook session lifecycle
 */
abstract public class SocialLoginFragment extends TabFragment {

	//default status callback
	private final Session.StatusCallback statusCallback = new Session.StatusCallback() {
		@Override
		public void call(Session session, SessionState state, Exception exception) {
			onSessionStateChanged(session, state, exception);
		}
	};

	private UiLifecycleHelper uiLifecycleHelper;

	public SocialLoginFragment(int containerLayout, int contentLayout) {
		super(containerLayout, contentLayout);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The helper uses the hosting activity as its context. getActivity() is available here
		// because a fragment is attached before its onCreate runs.
		uiLifecycleHelper = new UiLifecycleHelper(getActivity(), statusCallback);
		uiLifecycleHelper.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		uiLifecycleHelper.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		uiLifecycleHelper.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		uiLifecycleHelper.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the helper store its session data in the bundle that onCreate later hands back to
		// it.
		uiLifecycleHelper.onSaveInstanceState(outState);
	}

	/**
	 * Called when the session state has changed
	 */
	abstract protected void onSessionStateChanged(final Session session, final SessionState state, final Exception exception);

}
