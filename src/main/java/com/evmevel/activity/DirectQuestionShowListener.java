/*
 * Shows the question screen's bottom popup on click and slides it in.
 */
package com.evmevel.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmevel.R;

class DirectQuestionShowListener implements View.OnClickListener {
    final DirectQuestion question;

    DirectQuestionShowListener(DirectQuestion question) {
        this.question = question;
    }

    public void onClick(View v) {
        // The popup is made visible before the animation starts, since a gone view is not drawn
        // and the slide-in would not show.
        question.bottomPopup.setVisibility(View.VISIBLE);
        Animation slideUp = AnimationUtils.loadAnimation(question, R.anim.slide_in);
        question.bottomPopup.startAnimation(slideUp);
    }
}
