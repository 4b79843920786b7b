/*
 * Sleeps 500 ms on the calling thread, then posts a PendingReset to the main activity's UI thread;
 * an interrupt only ends the wait early.
 */
package com.evmevel.activity;

class MainActivityDelayedStartRunnable implements Runnable {

   final MainActivity activity;

   MainActivityDelayedStartRunnable(MainActivity impl) {
      activity = impl;
   }
   public void run() {
      try {
         Thread.sleep(500);
      } catch (InterruptedException e) {
      }
      activity.runOnUiThread(new PendingReset(this));
   }

}
