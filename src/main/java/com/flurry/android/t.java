package com.flurry.android;

/**
 * Runnable that, when the market URL is non-null, passes the owner's d and b fields with the URL
 * to B.access$700, then sends the owner's c an H built from 8 and d.j(). When the URL is null it
 * logs the failure and reports it through d.c instead.
 */
final class t implements Runnable {
    private c b;
    private String a;

    t(c owner, String marketUrl) {
        this.b = owner;
        this.a = marketUrl;
    }

    @Override
    public final void run() {
        if (this.a != null) {
            B.access$700(this.b.d, this.b.b, this.a);
            this.b.c.a(new H((byte) 8, this.b.d.j()));
            return;
        }
        String str = "Unable to launch in app market: " + this.b.a;
        g.d(B.a, str);
        this.b.d.c(str);
    }
}
