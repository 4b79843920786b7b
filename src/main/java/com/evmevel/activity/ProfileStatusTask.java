/*
 * An upload task for ProfileTab whose completion only hides the tab's progress view, whatever the
 * ServiceResult holds, success or failure alike.
 */
package com.evmevel.activity;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FileUploadTask;

class ProfileStatusTask extends FileUploadTask {
    final ProfileTab profileTab;

    ProfileStatusTask(ProfileTab r, CallbackReceiver b) {
      super(b);
      profileTab = r;
    }

    @Override
    protected void onPostExecute(Object data) {
      handleResult((ServiceResult) data);
    }

    protected void handleResult(ServiceResult result) {
      profileTab.progress.setVisibility(View.GONE);
    }
  }
