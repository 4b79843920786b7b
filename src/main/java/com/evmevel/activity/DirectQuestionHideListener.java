/*
 * Hides the question screen's bottom popup on click by starting the slide-out animation on it and
 * then marking it gone.
 */
package com.evmevel.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmevel.R;

class DirectQuestionHideListener implements View.OnClickListener {
    final DirectQuestion question;

    DirectQuestionHideListener(DirectQuestion question) {
        this.question = question;
    }

    public void onClick(View v) {
        Animation slideDown = AnimationUtils.loadAnimation(question, R.anim.slide_out);
        question.bottomPopup.startAnimation(slideDown);
        // The visibility change runs right after the animation starts, without waiting for the
        // animation to end.
        question.bottomPopup.setVisibility(View.GONE);
    }
}
