/*
 * Sets RESULT_OK on the activity held by the ShareResultHandler and then finishes it; the result
 * is set first so it is delivered.
 */
package com.evmevel.activity;

import android.app.Activity;

class ShareFinishRunnable implements Runnable {

   final ShareResultHandler screen;

   ShareFinishRunnable(ShareResultHandler impl) {
      screen = impl;
   }
   public void run() {
      screen.activity.setResult(Activity.RESULT_OK);
      screen.activity.finish();
   }

}
