/*
 * Runnable that, when run, builds a Q from 101, gives it the stored payload through a, and passes
 * it to the a method of the manager's y_2 field.
 */
package com.flurry.android;

final class l implements Runnable {
    private B b;
    private String a;

    l(B manager, String payload) {
        this.b = manager;
        this.a = payload;
    }

    @Override
    public final void run() {
        Q message = new Q(101);
        message.a(this.a);
        this.b.y_2.a(message);
    }
}
