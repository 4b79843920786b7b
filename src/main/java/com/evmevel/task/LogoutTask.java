package com.evmevel.task;

import android.app.Activity;
import android.view.View;

import com.evmevel.activity.BaseActivity;
import com.evmevel.tasks.SessionLoader;

/**
 * Signs out (SessionLoader: the session is cleared here and on the server), then tells the
 * listener.
 */
public class LogoutTask extends SessionLoader {

	private final View.OnClickListener listener;

	LogoutTask(BaseActivity activity, View.OnClickListener listener) {
		super(activity.getHttpService());
		this.listener = listener;
	}

	/** The activity is a BaseActivity, whose receiver the sign-out call reports through. */
	public static void start(Activity activity, View.OnClickListener listener) {
		new LogoutTask((BaseActivity) activity, listener).execute();
	}

	@Override
	protected void onPostExecute(Object result) {
		listener.onClick(null);
	}
}
