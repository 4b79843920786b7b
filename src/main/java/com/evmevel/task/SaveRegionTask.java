/*
 * Sends the region's id as "region_id" to /users/update and wraps the answer; only params[0] is
 * read, and it must not be null.
 */
package com.evmevel.task;

import com.evmevel.model.Region;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Saves the signed-in user's region.
 */
public class SaveRegionTask extends WebServiceTask<Region, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(Region... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/users/update", "region_id", params[0].getId()));
    }
}
