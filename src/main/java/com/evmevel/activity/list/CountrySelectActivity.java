/*
 * Supplies the generic list picker with countries, fetched over the activity's HTTP service.
 */
package com.evmevel.activity.list;

import com.evmevel.model.Country;
import com.evmevel.service.LocationService;

import java.util.List;

public class CountrySelectActivity extends ListSelectActivity<Country> {

	@Override
	protected List<Country> fetchItems() {
		return new LocationService().fetchCountries(getHttpService()).getItems();
	}

}
