/*
 * Keeps the fragment's location at the best fix seen so far, replacing it only when
 * LocationHelper.isBetter judges the update better than the current value, which is null until the
 * first accepted fix.
 */
package com.evmevel.fragment;

import android.location.Location;

import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;

class LocationUpdateCallback implements LocationCallback {
    final InitialPostTabFragment fragment;

    LocationUpdateCallback(InitialPostTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location update) {
        if (LocationHelper.isBetter(update, fragment.location)) {
            fragment.location = update;
        }
    }
}
