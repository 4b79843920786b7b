/*
 * Hosts a single FBLoginFragment in the activity's content view.
 */
package com.evmevel.social.fb;

import android.os.Bundle;

import com.evmevel.activity.BaseActivity;

public class FBActivity extends BaseActivity {

    private FBLoginFragment loginFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After recreation the fragment manager has
        // already restored it, so adding it again would create a second copy, and the field is
        // instead pointed at the restored fragment.
        if (savedInstanceState == null) {
            loginFragment = new FBLoginFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, loginFragment)
                    .commit();
        } else {
            loginFragment = (FBLoginFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }
    }
}
