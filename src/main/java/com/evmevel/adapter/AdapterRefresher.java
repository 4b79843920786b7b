/*
 * Runnable that, when run, notifies the host task's owner adapter that its data changed.
 */
package com.evmevel.adapter;

class AdapterRefresher implements Runnable {
    final private RegionFetchTask host;

    AdapterRefresher(RegionFetchTask host) {
        this.host = host;
    }

    @Override
    public void run() {
        host.owner.notifyDataSetChanged();
    }
}
