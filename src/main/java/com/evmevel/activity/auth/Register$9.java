package com.evmevel.activity.auth;

import android.location.Location;

import com.evmevel.util.LocationCallback;
import com.evmevel.util.LocationHelper;

class Register$9
    implements LocationCallback
{

    final Register register;

    @Override
    public void onLocation(Location newLocation)
    {
        // register.location changes only when isBetter prefers the new fix; otherwise the update
        // is dropped.
        if(LocationHelper.isBetter(newLocation, register.location))
            register.location = newLocation;
    }

    Register$9(Register register)
    {
        this.register = register;
    }
}
