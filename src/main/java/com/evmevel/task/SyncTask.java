package com.evmevel.task;

import com.evmevel.service.WebServiceResponse;

/**
 * The type of the sign-in screen's sync task, which that screen only stops.
 */
public abstract class SyncTask extends WebServiceTask<String, WebServiceResponse> {
}
