package com.norvitix.stubserver;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, finding posts: the posts whose text holds what is
 * searched for, such as a topic "#name#", newest first.
 */
final class PostRoutes {

    static void register(StubServer server) {
        final Store store = server.store;

        server.on(CN, "/2/search/statuses", r -> {
            String q = r.need("q");
            return Store.page(r, "statuses", store.statuses(r.me, s -> s.text.contains(q)), s -> s.id,
                    s -> store.json(s, r.me));
        });
    }
}
