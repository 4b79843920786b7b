package com.flurry.android;

/**
 * Runnable that, when run, passes the request's b and a fields to O.access$900.
 */
final class s implements Runnable {
    private D a;

    s(D request) {
        this.a = request;
    }

    @Override
    public final void run() {
        O.access$900(this.a.b, this.a.a);
    }
}
