/*
 * Background job that loads the user's settings for the edit profile screen. It fetches them
 * through UserService using the screen's HTTP service. On success it stores the User on the screen
 * and hands the dismissal to the UI thread. On failure its only follow-up is a message dialog
 * whose button finishes the screen.
 */
package com.evmevel.activity;

import android.content.DialogInterface;

import com.evmevel.R;
import com.evmevel.model.User;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;
import com.evmevel.util.AlertHelper;

class LoadProfileRunnable
    implements Runnable
{

    LoadProfileRunnable(EditUserProfile edituserprofile)
    {
        profile = edituserprofile;
    }

    public void run()
    {
        UserService userService = new UserService();
        ServiceObjectResult serviceobjectresult = userService.getSettings(profile.getHttpService());
        // Settings are replaced and loading is dismissed only on status 200. On any other status
        // there is no profile to edit: the screen says so and closes.
        if(serviceobjectresult.getStatus() == 200)
        {
            // The cast relies on getData holding a User whenever the status is 200.
            profile.user = (User) serviceobjectresult.getData();
            // The user is assigned before the UI runnable is posted, so the dismissal step runs
            // after the new settings are in place.
            profile.runOnUiThread(new DismissLoadingRunnable(this));
        } else
        {
            // The message dialog is shown through runOnUiThread, so it runs on the main thread
            // even when this job runs on a worker thread.
            profile.runOnUiThread(new Runnable() {
                public void run()
                {
                    AlertHelper.showMessage(profile, R.string.problemConnectingToNetwork, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which)
                        {
                            profile.finish();
                        }
                    });
                }
            });
        }
    }

    final EditUserProfile profile;
}
