/*
 * Holds one tab's fragment, its argument bundle and its id, boxed as an Integer.
 */
package com.evmevel.activity;

import android.os.Bundle;

import com.evmevel.fragment.tabs.BaseTabFragment;

public class TabInfo {
    public TabInfo(BaseTabFragment frag, Bundle args, int id)
    {
        fragment = frag;
        arguments = args;
        tabId = Integer.valueOf(id);
    }

    BaseTabFragment fragment;
    Bundle arguments;
    Integer tabId;
}
