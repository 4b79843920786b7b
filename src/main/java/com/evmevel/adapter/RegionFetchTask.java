package com.evmevel.adapter;

import android.app.Activity;

import com.evmevel.service.LocationService;
import com.evmevel.service.PagedResponse;

class RegionFetchTask implements Runnable
{

    RegionFetchTask(RegionAdapter owner, String country)
    {
        this.owner = owner;
        this.region= country;
    }

    /**
     * Runs on a background thread. A null response, or a status other than 200, keeps the current
     * regions and skips the refresh.
     */
    @Override
    public void run()
    {

        //get response
        PagedResponse response = (new LocationService()).fetchRegions(owner.session, region);

        //do not save if invalid
        if (null != response && response.getStatus() == 200)
        {

        //commit
        final PagedResponse committed = response;

        //update interface
        Activity activity = (Activity)owner.session.getContext();
        // The session's context must be an Activity, and the commit and refresh run on its main thread.
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                owner.setItems(committed.getItems());
                new AdapterRefresher(RegionFetchTask.this).run();
            }
        });

        }

    }

    final RegionAdapter owner;

    final String region;
}
