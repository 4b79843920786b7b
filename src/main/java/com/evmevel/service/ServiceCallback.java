/*
 * Handles the outcomes of a login flow for a FacebookManager. A result calls owner.completeLogin
 * with the stored handler, either error overload sends message 3 through notifyFailed, and a
 * cancel sends message 2. The handler is supplied by whoever creates this callback, and the
 * outcome codes arrive there.
 */
package com.evmevel.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

abstract class ServiceCallback implements com.a.a.f {

    final FacebookManager owner;
    private Handler handler;

    public ServiceCallback(FacebookManager manager, Handler handler) {
        this.owner = manager;
        this.handler = handler;
    }

    public void onResult(Context context, Bundle data) {
        owner.completeLogin(context, handler);
    }

    @Override
    public void a(com.a.a.k error) {
        com.a.a.c.a(error.getMessage());
        notifyFailed();
    }

    @Override
    public void a(com.a.a.i error) {
        com.a.a.c.a(error.getMessage());
        notifyFailed();
    }

    @Override
    public void a() {
        com.a.a.c.a("Action Canceled");
        handler.sendEmptyMessage(2);
    }

    private void notifyFailed() {
        handler.sendEmptyMessage(3);
    }
}
