/*
 * Registers a new account through UserService on a background thread, passing six form fields and
 * the session's device id. On status 200 it fills UserSession from the response and saves the
 * session.
 */
package com.evmevel.tasks;

import android.content.Context;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceObjectResult;
import com.evmevel.service.UserService;

public class SaveProfileTask
		extends BaseServiceTask
{
	public SaveProfileTask(CallbackReceiver service)
	{
		super(service);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return this.saveProfile(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	protected ServiceObjectResult saveProfile(String... params)
	{
		ServiceObjectResult result;
		UserService activation;
		UserSession session;
		// params must hold, in order, email, password, first name, last name, location and date of
		// birth; fewer than six throws ArrayIndexOutOfBoundsException.
		String email = params[0];
		String password = params[1];
		String firstName = params[2];
		String lastName = params[3];
		String location = params[4];
		String dateOfBirth = params[5];

		activation = new UserService();
		session = UserSession.getInstance();
		// The device id is taken from the session using the receiver's context.
		result = activation.register(this.service, email, password, firstName, lastName, location, dateOfBirth, session.getDeviceId2(this.service.getContext()));

		if (result.getStatus() == 200)
		{
			session.updateFromUserDetails(result.getData());
			session.setAccessToken(result.getData().getAccessToken());
			session.setUserId(result.getData().getUserId());
			// The email is also stored as the username.
			session.setUsername(email);
			session.setProfileName(result.getData().getProfileName());
			session.setModerator(result.getData().isModerator());
			// Saving casts the callback to Context, so getCallback() must return a Context or this
			// throws ClassCastException.
			SessionPrefs.saveSession((Context) this.service.getCallback());
		}

		return result;
	}
}
