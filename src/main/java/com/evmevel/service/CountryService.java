package com.evmevel.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;

import com.evmevel.model.Country;
import com.evmevel.util.JsonParser;

/** The country list for screens that have no result receiver: it asks without one. */
public class CountryService extends BaseService {

    public static class Countries {
        private final List<Country> countries = new ArrayList<Country>();

        public List<Country> getCountries() {
            return countries;
        }
    }

    /** Runs on the calling thread; an answer that fails leaves the list empty. */
    public Countries requestCountries() {
        Countries result = new Countries();
        ApiRequest request = newRequest("/locations/countries", false);
        request.performRequest(new HttpPost(request.url), request.url, false, null);
        if (request.isSuccess()) {
            try {
                JSONArray array = JsonParser.getData(request.getResponseBody()).getJSONArray("country");
                for (int i = 0; i < array.length(); i++) {
                    result.countries.add(new Country(array.getJSONObject(i)));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
