package com.evmevel.fragment.tabs;

import android.app.Activity;

import com.evmevel.activity.MainActivity;

public abstract class TabFragment extends BaseTabFragment {

    public TabFragment(int layoutRes, int tabTitleRes) {
        super(layoutRes, tabTitleRes);
    }

    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof MainActivity)) {
            throw new RuntimeException("activity must be an instance of MainActivity to host a TabFragment");
        }
        super.onAttach(activity);
    }

    /**
     * Readies the host's bars for this tab, as when it is shown; a tab with its own action bar
     * sets that up after.
     */
    public void prepareTab() {
        updateActionBar();
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    public boolean isCurrentTab() {
        MainActivity activity = getMainActivity();
        return activity != null && equals(activity.getCurrentFragment());
    }
}
