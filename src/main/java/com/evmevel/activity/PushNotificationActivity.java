/*
 * Bare activity whose creation only runs BaseActivity's onCreate; it adds no behavior.
 */
package com.evmevel.activity;

import android.os.Bundle;

public class PushNotificationActivity extends BaseActivity {
	
	private static final String TAG = PushNotificationActivity.class.getSimpleName();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
