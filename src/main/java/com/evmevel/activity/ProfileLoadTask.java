package com.evmevel.activity;

import android.view.View;

import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.DetailLoader;

class ProfileLoadTask extends DetailLoader {
    final ProfileTab profileTab;

    ProfileLoadTask(ProfileTab r, CallbackReceiver b) {
      super(b);
      profileTab = r;
    }

    @Override
    protected void onPostExecute(Object data) {
      handleProfile((User) data);
    }

    /**
     * The user is stored before populateProfile so it renders the new data. The loading view is hidden
     * after that.
     */
    protected void handleProfile(User user) {
      profileTab.profile = user;
      profileTab.populateProfile();
      profileTab.progress.setVisibility(View.GONE);
    }
  }
