package com.evmevel.activity.list;

import com.evmevel.model.Region;
import com.evmevel.service.LocationService;

import java.util.List;

/**
 * Lists the regions of the country whose ISO code comes in the "iso" extra (Navigator.startRegionSelect).
 */
public class RegionSelectActivity extends ListSelectActivity<Region> {

	@Override
	protected List<Region> fetchItems() {
		// Called from ListSelectActivity's background thread, so this request may block.
		return new LocationService().fetchRegions(getHttpService(), getIntent().getStringExtra("iso")).getItems();
	}

}
