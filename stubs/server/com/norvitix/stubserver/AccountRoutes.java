package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Status;
import com.norvitix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.norvitix.stubserver.StubServer.CN;
import static com.norvitix.stubserver.StubServer.COM;

/**
 * Stand-in for the service's HTTP API server, accounts and people: sign-in (any name and
 * password get a session for that name), the cookie, profiles, follows, remarks, block filters,
 * and the card lists of follows, fans and liked posts.
 */
final class AccountRoutes {

    private static final long SESSION_SECONDS = 30L * 24 * 3600;

    static void register(StubServer server) {
        final Store store = server.store;

        // Form fields u/username and p/password; the reply also reads as a Token.
        server.onOpen(CN, "/2/account/login", r -> {
            String name = r.str("u", r.str("username", ""));
            if (name.trim().isEmpty()) {
                throw new ApiError(400, 21301, "enter a name to sign in");
            }
            User user = store.user(name.trim());
            String session = store.newSession(user);
            return Store.map("gsid", session, "uid", user.id, "access_token", session, "expires_in", SESSION_SECONDS);
        });
        // The code is a session from the login above, or else a name to sign in.
        server.onOpen(COM, "/oauth2/access_token", r -> {
            String code = r.need("code");
            User user = store.sessionUser(code);
            // An OAuth 2.0 token endpoint answers an unknown authorization code with an
            // invalid_grant error and accepts each code only once. Here, an unknown code signs in
            // as the user of that name, and a session code can be exchanged again and again.
            String session = user != null ? code : store.newSession(user = store.user(code));
            return Store.map("access_token", session, "expires_in", SESSION_SECONDS, "uid", user.id);
        });
        // The cookie is keyed by the domain of the CN host, as the app reads it.
        server.on(CN, "/2/account/getcookie", r -> Store.map(
                "cookie", Store.map(CN.substring(CN.indexOf('.')), "SUB=" + r.str("gsid")),
                "expire", System.currentTimeMillis() / 1000 + 24 * 3600));

        server.on(CN, "/2/users/show", r -> store.json(target(store, r), r.me));
        server.on(CN, "/2/users/update", r -> {
            String name = r.str("screen_name");
            if (name != null && !name.equals(r.me.name)) {
                if (store.userNamed(name) != null) {
                    throw new ApiError(400, 400, "name taken: " + name);
                }
                r.me.name = name;
            }
            r.me.gender = r.str("gender", r.me.gender);
            r.me.description = r.str("description", r.me.description);
            return store.json(r.me, r.me);
        });
        server.on(CN, "/2/account/avatar_upload", r -> {
            r.me.avatar = store.imageUrl(store.image(r.file()).id);
            return store.json(r.me, r.me);
        });

        server.on(CN, "/2/friendships/create", r -> {
            User target = store.user(r.num("uid"));
            store.follow(r.me, target, true);
            return store.json(target, r.me);
        });
        server.on(CN, "/2/friendships/destroy", r -> {
            User target = store.user(r.num("uid"));
            store.follow(r.me, target, false);
            return store.json(target, r.me);
        });
        server.on(CN, "/2/friendships/followers_destroy", r -> {
            User fan = store.user(r.num("uid"));
            store.follow(fan, r.me, false);
            return store.json(fan, r.me);
        });
        // Everyone the user follows, in the shape DynamicFriendResponse reads.
        server.on(CN, "/2/friendships/dynamic", r -> {
            User user = r.num("uid") > 0 ? store.user(r.num("uid")) : r.me;
            List<Object> users = new ArrayList<>();
            for (long id : user.following.keySet()) {
                users.add(store.simple(store.users.get(id), r.me));
            }
            return Store.map("users", users, "added_users", new ArrayList<>(), "deleted_users", new ArrayList<>(),
                    "timestamp", System.currentTimeMillis() / 1000);
        });
        server.on(COM, "/2/friendships/remark/update.json", r -> {
            User target = store.user(r.num("uid"));
            r.me.remarks.put(target.id, r.str("remark", ""));
            return store.json(target, r.me);
        });

        // status=1 hides the user's posts from my timelines; interact=1 refuses messages and comments.
        server.on(CN, "/2/!/blocks/filters/update", r -> {
            long uid = store.user(r.num("uid")).id;
            toggle(r.me.hidden, uid, r.num("status") == 1);
            toggle(r.me.refused, uid, r.num("interact") == 1);
            return Store.map("result", true);
        });
        server.on(CN, "/2/!/blocks/filters/deleteAll", r -> {
            r.me.hidden.clear();
            r.me.refused.clear();
            return Store.map("result", true);
        });

        server.on(CN, "/2/cardlist", r -> cards(store, r));
        server.on(CN, "/2/page", r -> cards(store, r));
    }

    static User target(Store store, Req r) {
        if (r.num("uid") > 0) {
            return store.user(r.num("uid"));
        }
        User user = store.userNamed(r.need("screen_name"));
        if (user == null) {
            throw new ApiError(400, 404, "no such user: " + r.str("screen_name"));
        }
        return user;
    }

    private static void toggle(java.util.Set<Long> set, long id, boolean on) {
        if (on) {
            set.add(id);
        } else {
            set.remove(id);
        }
    }

    /**
     * The card lists kept here: my follows (by follow time or by their latest post), my fans,
     * the people I block ("231093_-_selfblocked"), and the posts a user liked ("230869" + uid +
     * "_-_mix"). User cards are type 10 with a "follow" button and a link to the profile; post
     * cards are type 9 with the post as "mblog".
     */
    private static Map<String, Object> cards(final Store store, final Req r) {
        String container = r.need("containerid");
        List<Object> cards = new ArrayList<>();
        if (container.startsWith("231093_-_") || container.equals("231016_-_selffans")) {
            List<User> people = new ArrayList<>();
            if (container.equals("231016_-_selffans")) {
                people.addAll(store.followers(r.me));
            } else if (container.equals("231093_-_selfblocked")) {
                Set<Long> blocked = new LinkedHashSet<>(r.me.hidden);
                blocked.addAll(r.me.refused);
                for (long id : blocked) {
                    people.add(store.users.get(id));
                }
            } else {
                for (long id : r.me.following.keySet()) {
                    people.add(store.users.get(id));
                }
                Collections.reverse(people);
            }
            if (container.equals("231093_-_lastmblog")) {
                people.sort(Comparator.comparingLong((User u) -> -latest(store, r.me, u)));
            }
            for (User user : people) {
                boolean following = store.follows(r.me, user);
                int relationship = following && store.follows(user, r.me) ? 3 : following ? 2 : 0;
                cards.add(Store.map("card_type", 10, "user", store.json(user, r.me), "desc1", user.description,
                        "scheme", StubServer.SCHEME + "userinfo?uid=" + user.id,
                        "buttons", Collections.singletonList(Store.map("type", "follow", "sub_type", following ? 1 : 0,
                                "relationship", relationship, "can_unfollow", 1,
                                "params", Store.map("uid", String.valueOf(user.id))))));
            }
        } else if (container.startsWith("230869") && container.endsWith("_-_mix")) {
            long uid = Long.parseLong(container.substring(6, container.length() - 6));
            for (Status status : store.statuses(r.me, s -> s.likes.containsKey(uid))) {
                cards.add(Store.map("card_type", 9, "mblog", store.json(status, r.me)));
            }
        } else {
            throw new ApiError(400, 404, "no such card list: " + container);
        }
        int from = Math.min(cards.size(), (r.page() - 1) * r.count());
        return Store.map("cards", cards.subList(from, Math.min(cards.size(), from + r.count())));
    }

    private static long latest(Store store, User viewer, User author) {
        List<Status> posts = store.statuses(viewer, s -> s.uid == author.id);
        return posts.isEmpty() ? 0 : posts.get(0).created;
    }
}
