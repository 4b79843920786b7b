package com.evmevel.activity.list;

import com.evmevel.model.Country;
import com.evmevel.service.CountryService;

import java.util.List;

public class CountrySelectActivity extends ListSelectActivity<Country> {

	@Override
	protected List<Country> fetchItems() {
		// Called from ListSelectActivity's background thread, so this request may block.
		return new CountryService().requestCountries().getCountries();
	}

}
