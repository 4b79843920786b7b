package com.evmevel.activity;

import com.evmevel.model.User;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;

/**
 * Fetches the user's settings for the edit profile screen.
 */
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
        // Settings are replaced and loading is dismissed only on status 200. Any other status
        // changes nothing.
        if(serviceobjectresult.getStatus() == 200)
        {
            profile.user = (User) serviceobjectresult.getData();
            profile.runOnUiThread(new DismissLoadingRunnable(this));
        }
    }

    final EditUserProfile profile;
}
