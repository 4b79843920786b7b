package com.evmevel.task;

import com.evmevel.service.WebServiceResponse;

/**
 * Unlinks the network params[0] ("facebook", "twitter") from the signed-in user, for the share
 * settings screen.
 */
public class UnlinkAccountTask extends DisconnectNetworkTask {

    @Override
    protected void onResult(WebServiceResponse response) {
        onResponseReceived(response);
    }

    protected void onResponseReceived(WebServiceResponse response) {
    }
}
