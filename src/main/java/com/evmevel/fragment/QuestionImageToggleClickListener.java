/*
 * Forwards each click on its view to toggleQuestionImage on the vote controls fragment it was
 * built with.
 */
package com.evmevel.fragment;

import android.view.View;

class QuestionImageToggleClickListener implements View.OnClickListener {
  final VoteControlsFragment fragment;

  QuestionImageToggleClickListener(VoteControlsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    this.fragment.toggleQuestionImage();
  }
}
