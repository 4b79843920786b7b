/*
 * DetailLoader whose finished result is cast to a User and shown in the profile tab.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.model.User;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.tasks.DetailLoader;

class ProfileLoadTask extends DetailLoader
{
	final ProfileTabFragment profileFragment;

	ProfileLoadTask(ProfileTabFragment fragment, CallbackReceiver listener)
	{
		super(listener);
		profileFragment = fragment;
	}

	@Override
	protected void onPostExecute(Object data)
	{
		User model = (User) data;
		showProfile(model);
	}
	
	/**
	 * The user is stored on the fragment before bindProfile runs; after that the progress bar is
	 * hidden and hideProgress is called.
	 */
	protected void showProfile(User model)
	{
		profileFragment.profile = model;
		profileFragment.bindProfile();
		profileFragment.progressBar.setVisibility(View.GONE);
		profileFragment.hideProgress();
	}
}
