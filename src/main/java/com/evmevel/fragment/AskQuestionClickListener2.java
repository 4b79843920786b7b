/*
 * Forwards each click on its view to the question fragment, which then updates its friends toggle.
 */
package com.evmevel.fragment;

import android.view.View;

class AskQuestionClickListener2 implements View.OnClickListener {

    final AskQuestionFragment fragment;

    AskQuestionClickListener2(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.updateFriendsToggle();
    }
}
