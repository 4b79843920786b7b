package com.evmevel.adapter;

/**
 * This provides a simple wrapper to call the adapter's notify
 * change method in the main thread rather than on a background one.
 */
class NotifyDataRunnable implements Runnable
{

    NotifyDataRunnable(ProfileLoader owner)
    {

        this.owner = owner;

    }

    @Override
    public void run()
    {

        // Must run on the main thread. The adapter is reached through the loader's owner field.
        owner.owner.notifyDataSetChanged();

    }

    final ProfileLoader owner;

}
