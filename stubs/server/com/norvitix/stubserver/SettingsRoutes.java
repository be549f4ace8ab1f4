package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, settings: the phone models an account may show as
 * the source of its posts (the app sends the chosen one as phone_id, and the posts it sends then
 * show it), and the app's update feed, which offers the version the server was given.
 */
final class SettingsRoutes {

    /** The host of the update feed (the app's UpdateApiImpl). */
    static final String UPDATE = "update.example.com";

    static void register(StubServer server) {
        final Store store = server.store;

        // The first device is the one the service uses while none is chosen.
        server.on(CN, "/2/device/get", r -> {
            List<Object> devices = new ArrayList<>();
            for (Map.Entry<String, String> device : r.me.devices.entrySet()) {
                devices.add(Store.map("id", device.getKey(), "name", device.getValue(), "vip", 0,
                        "default", devices.isEmpty() ? 1 : 0));
            }
            return Store.map("devices", devices);
        });

        server.onOpen(UPDATE, "/emore.json", r -> {
            if (store.update == null) {
                throw new ApiError(404, 404, "no version offered");
            }
            return store.update;
        });
    }
}
