/*
 * Base for screens shown as tabs inside a BaseActivity: each one sets the host's action bar when
 * it becomes visible and hands the bar back when it leaves. onResume and onActivityCreated both
 * call updateActionBar, which applies the tab title and then the subclass hook
 * onConfigureActionBar. onPause asks the host to reset the bar. The progress and fragment helpers
 * reach the host through getBaseActivity, so they need the tab to be attached.
 */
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

    /**
     * The check runs before super.onAttach, so a tab attached to any other activity throws and the
     * attach never goes through.
     */
    @Override
    public void onAttach(Activity activity) {
        if (!(activity instanceof BaseActivity)) {
            throw new RuntimeException("activity must be an instance of BaseActivity to host a BaseTabFragment");
        }
        super.onAttach(activity);
    }

    /**
     * Does nothing when getActionBar yields null, which happens when getBaseActivity returns null
     * or the host has no bar view.
     */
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
        return (baseActivity == null) ? null : baseActivity.getActionBarView();
    }

    public void clearActionBarState() {
        final BaseActivity baseActivity = getBaseActivity();
        if (baseActivity != null) {
            baseActivity.resetActionBar();
        }
    }

    /**
     * Calls the host directly with no null check, so use it only while the tab is attached; the
     * same holds for hideProgress and pushFragment.
     */
    public void showProgress() {
        getBaseActivity().showProgressDialog();
    }

    public void hideProgress() {
        getBaseActivity().hideProgressDialog();
    }

    /**
     * Passes the fragment, container and tag unchanged to the host's configureImageChanger.
     */
    protected void pushFragment(ImageSelectionListener frag, int containerRes, String tag) {
        getBaseActivity().configureImageChanger(frag, containerRes, tag);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateActionBar();
    }

    /**
     * Puts this tab, kept by the fragment manager while another tab shows, back on screen.
     */
    public void addTo(BaseActivity activity) {
        activity.getSupportFragmentManager().beginTransaction().attach(this).commit();
    }

    /**
     * True for a tab whose layout has its own action bar; the host then hides its bar.
     */
    public boolean showsActionBar() {
        return false;
    }

    /**
     * The host hands a shown tab new arguments here.
     */
    public void refreshTab(Bundle args) {
    }


}
