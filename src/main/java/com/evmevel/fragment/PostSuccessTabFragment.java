/*
 * Confirms a successful post and offers a button that selects tab 4 of the main activity. When its
 * views are built it asks the main activity to show an ad unless ad settings exist and are turned
 * off. Each resume clears the action bar title.
 */
package com.evmevel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evmevel.AppSession;
import com.evmevel.R;
import com.evmevel.activity.BaseActivity;
import com.evmevel.activity.MainActivity;
import com.evmevel.fragment.tabs.TabFragment;
import com.evmevel.model.AdSettings;
import com.evmevel.view.bar.ActionBar;

public class PostSuccessTabFragment extends TabFragment {
    private static final String TAG = PostSuccessTabFragment.class.getSimpleName();

    public PostSuccessTabFragment() {
        super(R.layout.post_success, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setupViews(View view, Bundle savedInstanceState) {
        Button b = (Button) view.findViewById(R.id.profilebutton);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openProfileTab();
            }
        });
        AdSettings adSet = AppSession.getInstance().getAdSettings();
        // Missing settings count as active: a null adSet shows the ad, and only settings with
        // isActive false suppress it.
        boolean shouldShowAd = adSet == null || adSet.isActive();
        if (shouldShowAd) {
            MainActivity activity = getMainActivity();
            if (activity != null) {
                activity.showAd();
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshTab(getArguments());
    }

    @Override
    public void refreshTab(Bundle args) {
        super.refreshTab(args);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getActionBarView();
            if (actionBar != null) {
                // An empty title is set on every refresh, replacing whatever the previous tab left
                // in the bar.
                actionBar.setTitle("");
            }
        }
    }

    protected void openProfileTab() {
        // Assumes the host is a MainActivity, since the result of getMainActivity is used without
        // a null check.
        getMainActivity().selectTab(4);
    }
}
