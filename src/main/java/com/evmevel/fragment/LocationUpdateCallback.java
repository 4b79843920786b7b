package com.evmevel.fragment;

import android.location.Location;

import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;

/**
 * Keeps the better of the new and current fix. The current fix is null until the first update.
 */
class LocationUpdateCallback<T> implements LocationCallback {
    final T fragment;

    LocationUpdateCallback(T fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocation(Location update) {
        if (LocationHelper.isBetter(update, ((InitialPostTabFragment)fragment).location)) {
            ((InitialPostTabFragment)fragment).location = update;
        }
    }
}
