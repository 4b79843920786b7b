/*
 * Dismisses the bottom popup with a slide animation and, when the app directory is available,
 * points the image path at a fixed avatar file and launches the camera.
 */
package com.evmevel.activity;

import android.os.Environment;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.evmevel.R;
import com.evmevel.util.FileUtils;

class DirectQuestionAnimationListener implements View.OnClickListener {

   final DirectQuestion question;

   DirectQuestionAnimationListener(DirectQuestion impl) {
      question = impl;
   }

   public void onClick(View v) {
      Animation slide = AnimationUtils.loadAnimation(question, R.anim.slidefromright);
      question.bottomPopup.startAnimation(slide);
      question.bottomPopup.setVisibility(View.GONE);


      // If the directory cannot be created, no camera starts, but the fade transition below still
      // runs.
      if (FileUtils.createAppDirectory()) {
         question.imagePath = Environment.getExternalStorageDirectory() + "/evmevel/avatar.jpg";
         question.startCameraActivity2();
      }
      question.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

   }

}
