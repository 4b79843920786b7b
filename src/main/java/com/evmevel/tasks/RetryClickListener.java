/*
 * Dialog button listener that logs an analytics event and then starts a DeleteTask with the stored
 * category name as its only argument.
 */
package com.evmevel.tasks;

import android.content.DialogInterface;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final CallbackReceiver service;
    final String categoryName;

    RetryClickListener(CallbackReceiver service, String categoryName) {
        this.service = service;
        this.categoryName = categoryName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Analytics.logBlockUser();
        // The dialog is not dismissed here; the task runs asynchronously and the click returns at
        // once.
        new DeleteTask(service).execute(new String[]{categoryName});
    }
}
