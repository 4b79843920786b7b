/*
 * When the session task finishes, logs a logout event, finishes the home tab and restarts it.
 */
package com.evmevel.activity;

import com.evmevel.analytics.Analytics;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServiceResult;
import com.evmevel.tasks.SessionLoader;

class HomeTabLoginTask extends SessionLoader {
    final HomeTab tab;

    HomeTabLoginTask(HomeTab tab, CallbackReceiver callbackHandler) {
        super(callbackHandler);
        this.tab = tab;
    }

    @Override
    protected void onPostExecute(Object o) {
        onLoginResult((ServiceResult) o);
    }

    /**
     * The result is not inspected, so the same steps run whether the call succeeded or failed.
     */
    protected void onLoginResult(ServiceResult result) {
        Analytics.logLogoutClick();
        tab.finish();

        tab.restart();
    }
}
