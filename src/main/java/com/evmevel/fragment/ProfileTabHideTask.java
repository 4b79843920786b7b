/*
 * FileUploadTask subclass that hides the fragment's progress bar when the result arrives, whether
 * or not it succeeded.
 */
package com.evmevel.fragment;

import android.view.View;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.FileUploadTask;

class ProfileTabHideTask extends FileUploadTask {

	ProfileTabHideTask(ProfileTabFragment fragment,
			CallbackReceiver receiver) {
		super(receiver);
		this.fragment = fragment;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is cast to ServiceResult before it is handed on.
		onResult((ServiceResult)result);
	}

	protected void onResult(ServiceResult result) {
		this.fragment.progressBar.setVisibility(View.GONE);
	}
	
	final ProfileTabFragment fragment;
}
