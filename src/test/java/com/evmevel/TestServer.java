package com.evmevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Looper;

import com.evmevel.server.ApiServer;
import com.evmevel.service.CallbackReceiver;
import com.evmevel.service.ServerConfig;
import com.evmevel.service.http.ResultListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in web API server (stubs/server) once and points the app's server settings
 * (ServerConfig) at it. Tests call start() first; start() returns the server, whose store they may read.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws IOException {
        if (server == null) {
            server = ApiServer.start(0);
        }
        System.setProperty(ServerConfig.API_URL, server.url());
        System.setProperty(ServerConfig.IMAGE_SEARCH_URL, server.url() + "/ajax/services/search/images");
        System.setProperty(ServerConfig.TWITTER_URL, server.url());
        return server;
    }

    /** A receiver whose listener is a Context (as the services need) and records the result codes. */
    public static class Results extends ContextWrapper implements ResultListener {
        public final List<Integer> codes = new ArrayList<>();
        public final List<Bundle> data = new ArrayList<>();
        public final CallbackReceiver receiver;

        public Results() {
            super(RuntimeEnvironment.getApplication());
            receiver = new CallbackReceiver(this);
        }

        @Override
        public void onResult(int resultCode, Bundle resultData) {
            codes.add(resultCode);
            data.add(resultData);
        }

        /** Delivers the results posted to the main thread so far. */
        public List<Integer> delivered() {
            shadowOf(Looper.getMainLooper()).idle();
            return codes;
        }
    }
}
