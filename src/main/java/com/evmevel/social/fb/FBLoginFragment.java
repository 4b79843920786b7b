/*
 * Shows the Facebook login layout and logs when the Facebook session opens or closes. A
 * UiLifecycleHelper created in onCreate receives each lifecycle call after the superclass has
 * handled it, and it reports state changes through statusCallback to onSessionStateChanged.
 * onResume also checks the active session directly, so a session that opened or closed while the
 * fragment was not resumed is still reported.
 */
package com.evmevel.social.fb;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.evmevel.R;
import com.evmevel.fragment.BaseFragment;

public class FBLoginFragment extends BaseFragment {

    private static final String TAG = FBLoginFragment.class.getSimpleName();

    public FBLoginFragment() {
        super(R.layout.fb_main);
    }

    private UiLifecycleHelper uiLifecycleHelper;
    private Session.StatusCallback statusCallback = new Session.StatusCallback() {
        @Override
        public void call(Session session, SessionState state, Exception exception) {
            onSessionStateChanged(session, state, exception);
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        uiLifecycleHelper = new UiLifecycleHelper(getActivity(), statusCallback);
        uiLifecycleHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume(){
        super.onResume();

        Session session = Session.getActiveSession();
        // Only opened or closed sessions are reported here; a session that is still opening is
        // left to the status callback.
        if (session != null && (session.isOpened() || session.isClosed()) ) {
            onSessionStateChanged(session, session.getState(), null);
        }
        uiLifecycleHelper.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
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
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fb_main, container, false);

        FBLoginButton authButton = (FBLoginButton) view.findViewById(R.id.authButton);
        // Ties the button to this fragment so that the login flow's result comes back to this
        // fragment's onActivityResult and from there to the helper.
        authButton.setFragment(this);

        return view;
    }



    @Override
    protected View setupViews(View rootView, Bundle savedInstanceState) {
        // Returns the root view unchanged, because the login button is wired in onCreateView.
        return rootView;
    }

    /**
     * Only logs. An opened state logs a login and a closed state logs a logout, while other states
     * such as opening log nothing, and the exception argument is never used.
     */
    final void onSessionStateChanged(Session session, SessionState state, Exception exception) {
        if (state.isOpened()) {
            Log.i(TAG, "Logged in...");
        } else if (state.isClosed()) {
            Log.i(TAG, "Logged out...");
        }
    }
}
