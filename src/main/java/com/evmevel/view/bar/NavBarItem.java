package com.evmevel.view.bar;

import android.view.View;

/**
 * A button of the action bar: the bar shows the view it creates and hands its taps back.
 */
public interface NavBarItem {

    View createView();

    void onItemClick(View view);
}
