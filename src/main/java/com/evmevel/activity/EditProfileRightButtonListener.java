/*
 * Logs a thumb-orientation change to analytics and sets the thumb label to the literal text
 * "Right", changing no other profile state.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.analytics.Analytics;

class EditProfileRightButtonListener implements View.OnClickListener {

   final EditUserProfile profile;

   EditProfileRightButtonListener(EditUserProfile impl) {
      profile = impl;
   }
   public void onClick(View v) {
      Analytics.logChangeThumbOrientation();
      profile.thumbText.setText("Right");
   }

}
