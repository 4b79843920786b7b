/*
 * Records the first app open. It sends the device id through UserService, marks the session
 * preferences as opened, and then logs the analytics event, in that order.
 */
package com.evmevel.activity;

import com.evmevel.SessionPrefs;
import com.evmevel.UserSession;
import com.evmevel.analytics.Analytics;
import com.evmevel.service.UserService;

class SplashLoadRunnable
    implements Runnable
{

    SplashLoadRunnable(Splash splash1)
    {
        splash = splash1;
    }

    public void run()
    {
        (new UserService()).recordFirstOpen(splash.getHttpService(), UserSession.getInstance().getDeviceId2(splash));
        SessionPrefs.markOpened(splash);
        Analytics.logFirstTimeOpen();
    }

    final Splash splash;
}
