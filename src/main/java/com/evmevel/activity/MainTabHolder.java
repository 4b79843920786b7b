/*
 * Binds a tab index to a Detachable factory and, optionally, to a tab view whose clicks go to a
 * ListItemClickListener.
 */
package com.evmevel.activity;

import android.os.Bundle;
import android.view.View;

import com.evmevel.fragment.tabs.BaseTabFragment;

public class MainTabHolder {
    final MainActivity activity;
    private View.OnClickListener clickListener;
    int tabIndex;
    private View tabView;
    private Detachable tabFactory;

    public MainTabHolder(MainActivity activity, int index, View container, Detachable factory) {
        this.activity = activity;
        clickListener = new ListItemClickListener(this);
        tabIndex = index;
        tabView = container;
        tabFactory = factory;
        container.setOnClickListener(clickListener);
    }

    /**
     * Without a container, no listener is attached and getTabView returns null.
     */
    public MainTabHolder(MainActivity activity, int index, Detachable factory) {
        this.activity = activity;
        clickListener = new ListItemClickListener(this);
        tabIndex = index;
        tabFactory = factory;
    }

    public BaseTabFragment getTabFragment(Bundle arguments) {
        // The factory must also be a TabFactory, or this cast throws ClassCastException.
        return ((TabFactory) tabFactory).createFragment(arguments);
    }

    public View getTabView() {
        return tabView;
    }
}
