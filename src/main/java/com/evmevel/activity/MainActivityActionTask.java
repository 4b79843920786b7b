/*
 * Runs the session loader and, when it completes, treats the outcome as a logout: it logs the
 * logout click, tells the main activity it is logged out and finishes it.
 */
package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.tasks.SessionLoader;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;

class MainActivityActionTask extends SessionLoader {

   final MainActivity activity;
   MainActivityActionTask(MainActivity impl, CallbackReceiver receiver) {
      super(receiver);
      activity = impl;
   }

   protected void onPostExecute(Object message) {
      // The result is cast but never inspected, so success and failure take the same logout path.
      ServiceResult result = (ServiceResult) message;
      onActionDone(result);
   }

   protected void onActionDone(ServiceResult result) {
      // Any exception here is swallowed, so a throw from onLoggedOut skips finish() without
      // notice.
      try {
         Analytics.logLogoutClick();
         activity.onLoggedOut();
         activity.finish();
      }
      catch (Exception e) {
      }
   }

}
