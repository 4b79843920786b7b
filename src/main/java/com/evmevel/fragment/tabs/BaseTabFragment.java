package com.evmevel.fragment.tabs;

import android.app.Activity;
import android.os.Bundle;

import com.evmevel.activity.BaseActivity;
import com.evmevel.fragment.BaseFragment;
import com.evmevel.fragment.ImageSelectionListener;
import com.evmevel.view.bar.ActionBar;

public abstract class BaseTabFragment extends BaseFragment {

    private int tabTitleRes;

    public BaseTabFragment(int layoutRes, int tabTitleRes) {
        super(layoutRes);
        this.tabTitleRes = tabTitleRes;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateActionBar();
    }

    @Override
    public void onPause() {
        super.onPause();
        clearActionBarState();
    }

    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            throw new RuntimeException("activity must be an instance of BaseActivity to host a BaseTabFragment");
        }
        super.onAttach(activity);
    }

    public void updateActionBar() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            // -1 means the tab sets no title of its own
            if (-1 != tabTitleRes) {
                actionBar.setTitle(tabTitleRes);
            }
            onConfigureActionBar(actionBar);
        }
    }

    protected void onConfigureActionBar(ActionBar actionBar) {
    }

    private ActionBar getActionBar() {
        final BaseActivity baseActivity = getBaseActivity();
        return (baseActivity == null) ? null : baseActivity.getCustomActionBar();
    }

    public void clearActionBarState() {
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.resetActionBar();
        }
    }

    public void showProgress() {
        getBaseActivity().showProgress();
    }

    public void hideProgress() {
        getBaseActivity().hideProgress();
    }

    protected void pushFragment(ImageSelectionListener frag, int containerRes, String tag) {
        getBaseActivity().pushFragment(frag, containerRes, tag);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        updateActionBar();
    }

    public void addTo(BaseActivity activity) {
        activity.u().a().a(this).a();
    }


}
