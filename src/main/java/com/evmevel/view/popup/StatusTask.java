/*
 * SessionLoader subclass run when the user status popup is closed: once the load finishes it
 * dismisses and clears the popup's window, then starts the auth screen.
 */
package com.evmevel.view.popup;

import com.evmevel.activity.ActivityLauncher;
import com.evmevel.activity.BaseActivity;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.SessionLoader;

class StatusTask extends SessionLoader {

    final UserStatusPopup popup;
    final BaseActivity activity;

    StatusTask(UserStatusPopup popup, CallbackReceiver receiver, BaseActivity activity) {
        super(receiver);

        this.popup = popup;
        this.activity = activity;
    }

    @Override
    protected void onPostExecute(final Object result) {
        // The result is cast to ServiceResult and passed on; its content is not read here.
        onStatusLoaded((ServiceResult) result);
    }

    protected void onStatusLoaded(final ServiceResult result) {
        // The superclass's post-execute step runs before the window is dismissed.
        super.onPostExecute(result);

        dismissDialog();
        ActivityLauncher.startAuth(activity);
    }

    /**
     * Synchronized on the task; the dismiss is skipped when no window was ever created, and the
     * field is nulled so a later finished page load in PopupWebViewClient would build a new one.
     */
    private synchronized void dismissDialog() {
        if(popup.popupWindow != null) {
            popup.popupWindow.dismiss();
        }
        popup.popupWindow = null;
    }
}
