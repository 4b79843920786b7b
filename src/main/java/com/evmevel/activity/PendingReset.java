/*
 * Shows the activity's pending tab with its pending args, then resets pendingTab to -1 once the
 * call that used it is done.
 */
package com.evmevel.activity;

class PendingReset implements Runnable {
    final MainActivityDelayedStartRunnable pendingReset;

    PendingReset(MainActivityDelayedStartRunnable d) {
      pendingReset = d;
    }

    public void run() {
      pendingReset.activity.showTab(pendingReset.activity.pendingTab,pendingReset.activity.pendingTabArgs);
      pendingReset.activity.pendingTab = -1;
    } 
  }
