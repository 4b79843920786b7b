/*
 * Part of the stand-in web API server (stubs/server): one area of the API (users, questions...).
 * An area puts a Route for each path it answers; ApiServer.areas() lists the areas.
 */
package com.evmevel.server;

import java.util.Map;

public interface Area {

    interface Route {
        Reply handle(Call call) throws Exception;
    }

    void routes(Map<String, Route> routes);
}
