/*
 * Fills the profile fields and refreshes the location, then hides the progress bar, so loading
 * ends only once the data is in place.
 */
package com.evmevel.activity;

import android.view.View;

class DismissLoadingRunnable implements Runnable {
    final LoadProfileRunnable task;

    DismissLoadingRunnable(LoadProfileRunnable task) {
        this.task = task;
    }

    public void run() {
        task.profile.populateFields();
        task.profile.refreshLocation();
        task.profile.progressBar.setVisibility(View.GONE);
    }
}
