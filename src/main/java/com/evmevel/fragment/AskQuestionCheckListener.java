/*
 * Passes each checked-state change of a compound button to the question fragment's
 * selectAllFriends, with the new checked state as the argument.
 */
package com.evmevel.fragment;

import android.widget.CompoundButton;

class AskQuestionCheckListener implements CompoundButton.OnCheckedChangeListener {
    final AskQuestionFragment fragment;

    AskQuestionCheckListener(AskQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        fragment.selectAllFriends(isChecked);
    }
}
