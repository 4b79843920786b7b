package com.evmevel.adapter;

import android.app.Activity;

import com.evmevel.service.LocationService;
import com.evmevel.service.PagedResponse;

class ProfileLoader implements Runnable {

    final CountryAdapter owner;

    ProfileLoader(CountryAdapter owner) {
        this.owner = owner;
    }

    public void run() {
        LocationService service = new LocationService();
        final PagedResponse response = service.fetchCountries(owner.session);

        // A null response or any status other than 200 leaves the countries unchanged.
        if (response != null && response.getStatus() == 200) {
            Activity context = (Activity) owner.session.getContext();
            // The change is applied and announced through runOnUiThread, and the context must be an Activity
            // for that cast.
            context.runOnUiThread(new Runnable() {
                public void run() {
                    owner.setItems(response.getItems());
                    new NotifyDataRunnable(ProfileLoader.this).run();
                }
            });
        }
    }
}
