package com.evmevel.util;

import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.BaseAsyncTask;

/**
 * Passes the service alerts in the task result to {@link AlertHelper} for display.
 */
final class AlertFetchTask extends BaseAsyncTask {
	/**
	 * Context owner used for the alert dialogs; checkAlerts passes the same receiver here and as
	 * the task callback.
	 */
	final CallbackReceiver host;
	AlertFetchTask(CallbackReceiver callbackReceiver, CallbackReceiver host) {
		super(callbackReceiver);
		this.host = host;
	}

	@Override
	protected void onPostExecute(Object result) {
		// The result is always cast to ServiceResult; only its body text reaches showAlerts.
		handleResult((ServiceResult) result);
	}

	protected void handleResult(ServiceResult result) {
		AlertHelper.showAlerts(host, result.getBody());
	}
}
