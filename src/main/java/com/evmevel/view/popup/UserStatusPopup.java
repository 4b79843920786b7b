/*
 * Shows the server's status page for one user, URL-encoding the id; closing it runs a StatusTask
 * instead of only dismissing the window.
 */
package com.evmevel.view.popup;

import android.net.Uri;

import com.evmevel.activity.BaseActivity;

public class UserStatusPopup extends DisabledUserPopup {

    public UserStatusPopup(BaseActivity activity, String userId) {
        super(activity);
        loadPage(com.evmevel.service.ServerConfig.apiUrl() + "/users/status.html?user_id=" + Uri.encode(userId));
    }

    @Override
    protected void onCloseClicked(BaseActivity activity) {
        // The activity's HTTP service serves as the task's CallbackReceiver.
        StatusTask task = new StatusTask(this, activity.getHttpService(), activity);
        task.execute();
    }
}
