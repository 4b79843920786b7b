/*
 * Click listener that hides the question's bottom popup and opens the system gallery so the user
 * can pick an image.
 */
package com.evmevel.activity;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmevel.R;

class DirectQuestionPickListener implements View.OnClickListener{
    final DirectQuestion question;

    DirectQuestionPickListener(DirectQuestion q) {
        this.question = q;
    }

    @Override
    public void onClick(View arg0)
    {
        // Slides the bottom popup away, then asks the gallery for an image from external storage.
        Animation anim = AnimationUtils.loadAnimation(this.question, R.anim.slidefromright);
        question.bottomPopup.startAnimation(anim);
        // Visibility becomes GONE right after the slide animation starts, so the popup leaves the
        // layout at once.
        question.bottomPopup.setVisibility(View.GONE);                    
        Intent gallery =
                new Intent( Intent.ACTION_PICK,
                            android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        gallery.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 25 identifies the gallery result when it comes back to this question
        // screen. The fade pair then replaces the default activity transition.
        question.startActivityForResult(gallery, 25);
        question.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        
    }
}
