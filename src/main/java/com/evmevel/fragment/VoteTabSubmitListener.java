/*
 * On reload, calls getActionBar, loads the fragment's questions and then clears the category
 * adapter's change listener, in that order.
 */
package com.evmevel.fragment;

import com.evmevel.adapter.CategoryAdapter;
import com.evmevel.adapter.Reloadable;

class VoteTabSubmitListener implements Reloadable {
    
    private final VoteTabFragment fragment;
    
    VoteTabSubmitListener(VoteTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void reload() {
        fragment.getActionBar();
        fragment.loadQuestions();
        CategoryAdapter.clearChangeListener();
    }
}
