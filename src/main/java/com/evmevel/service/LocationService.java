/*
 * Fetches location lists from the API and turns their JSON into model objects returned in a
 * PagedResponse. fetchCountries POSTs to /locations/countries and reads data.country into Country
 * objects. fetchRegions GETs /locations/regions with a country parameter and reads data.region
 * into Region objects. Neither method throws: failures are printed, and the response comes back
 * with whatever was set on it.
 */
package com.evmevel.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

import com.evmevel.model.Country;
import com.evmevel.model.Region;

public class LocationService extends BaseService {
	
	public PagedResponse fetchCountries(CallbackReceiver callback) {
		
		PagedResponse response = new PagedResponse();
		List result = new ArrayList();
		
		ApiRequest req = newRequest("/locations/countries");
		
		try {
			req.execute(HttpMethod.POST, callback);
			// Only the status is copied here, while fetchRegions builds its response from the
			// request.
			response.setStatus(req.getStatusCode2());
			
			if (req.getStatusCode2() == HttpStatus.SC_OK) {
				String json = req.getResponseBody();
				try {
					JSONObject root = com.a.a.a_2.c(json);
					if (root != null) {
						JSONObject data = root.getJSONObject("data");
						if (data != null) {
							JSONArray array = data.getJSONArray("country");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									Country country = new Country(array.getJSONObject(i));
									if (country != null) {
										result.add(country);
									}
								}
							}
							response.setItems(result);
						}
					}
				} catch (com.a.a.k e) {
					// Items parsed before the failure are still returned.
					response.setItems(result);
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Any other exception, including one from org.json on a missing key, still sets the
			// items gathered so far.
			response.setItems(result);
			e.printStackTrace();
		}
		return response;
	}
	
	public PagedResponse fetchRegions(CallbackReceiver callback, String countryId) {
		PagedResponse response = new PagedResponse();
		List result = new ArrayList();
		
		ApiRequest req = newRequest("/locations/regions");
		req.addParam("country", countryId);
		try {
			req.execute(HttpMethod.GET, callback);
			// Replaces the empty response with one built from the request, so the earlier instance
			// is dropped.
			response = new PagedResponse(req);
			if (req.getStatusCode2() == HttpStatus.SC_OK) {
				String json = req.getResponseBody();
				try {
					JSONObject root = com.a.a.a_2.c(json);
					if (root != null) {
						JSONObject data = root.getJSONObject("data");
						if (data != null) {
							JSONArray array = data.getJSONArray("region");
							if (array != null) {
								for (int i = 0; i < array.length(); i++) {
									Region region = new Region(array.getJSONObject(i));
									if (region != null) {
										result.add(region);
									}
								}
							}
							response.setItems(result);
						}
					}
				} catch (com.a.a.k e) {
					response.setItems(result);
				}
			}
		} catch (Exception e) {
			// Unlike fetchCountries, this catch only prints, so items stay as the new response had
			// them.
			e.printStackTrace();
		}
		return response;
	}

}
