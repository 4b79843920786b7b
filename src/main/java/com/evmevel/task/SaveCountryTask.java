/*
 * Sends the country's id as "country_id" to /users/update and wraps the answer; only params[0] is
 * read, and it must not be null.
 */
package com.evmevel.task;

import com.evmevel.model.Country;
import com.evmevel.service.RequestMethod;
import com.evmevel.service.WebServiceResponse;

/**
 * Saves the signed-in user's country.
 */
public class SaveCountryTask extends WebServiceTask<Country, WebServiceResponse> {

    @Override
    protected WebServiceResponse doInBackground(Country... params) {
        return new WebServiceResponse(call(RequestMethod.POST, "/users/update", "country_id", params[0].getId()));
    }
}
