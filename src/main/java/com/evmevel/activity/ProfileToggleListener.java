/*
 * Toggles the friend-request setting of the profile editor and keeps the boolean and its
 * "true"/"false" string copy in step. It then redraws the check image and the notification text.
 */
package com.evmevel.activity;

import android.view.View;

class ProfileToggleListener implements View.OnClickListener {
	
	final EditUserProfile profile;

	    ProfileToggleListener(EditUserProfile activity) {
			profile = activity;
		}

	    @Override
	    public void onClick(View view) {
	        profile.friendReqOn = !profile.friendReqOn;
	        profile.friendReqValue = Boolean.valueOf(profile.friendReqOn).toString();
	        profile.setCheckImage(profile.friendReqOn, profile.friendReqCheck);
	        profile.updateNotificationText();
	    }

	}
