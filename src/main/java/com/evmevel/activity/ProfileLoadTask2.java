/*
 * Delivers a loaded User to the public profile tab. The loaded flag is shared with ProfileHandler:
 * whichever of the two finishes first only sets it, and the later one hides progress. A null user
 * leaves the details panel as it was, but the view is refreshed either way.
 */
package com.evmevel.activity;

import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.DetailLoader;

class ProfileLoadTask2 extends DetailLoader
{

    ProfileLoadTask2(ProfileTabPublic profiletabpublic, CallbackReceiver callbackreceiver)
    {
        super(callbackreceiver);
        profile = profiletabpublic;
    }

    protected void onPostExecute(Object obj)
    {
        onProfileLoaded((User)obj);
    }

    protected void onProfileLoaded(User user)
    {
        if(profile.loaded)
            profile.showProgress(false);
        profile.loaded = true;
        if(user != null)
            profile.updateProfileDetailsPanel(user);
        profile.refreshView();
    }

    final ProfileTabPublic profile;
}
