package com.norvitix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Status;
import com.norvitix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, posts: sending, deleting, showing, timelines,
 * reposts, favourites, likes on posts, visibility and the pinned post.
 */
final class StatusRoutes {

    static void register(StubServer server) {
        final Store store = server.store;

        // content; pictures as pic_id (comma list) or media ([{"fid": ...}]); visible and list_id;
        // a place as lat, long and poi_title.
        server.on(CN, "/2/statuses/send", r -> {
            Status status = store.post(r.me, r.need("content"), pictures(store, r), (int) r.num("visible"),
                    r.num("list_id"), null);
            status.source = r.me.devices.getOrDefault(r.str("phone_id", ""), "");
            if (r.str("lat") != null && r.str("long") != null) {
                status.geo = new double[]{Double.parseDouble(r.str("lat")), Double.parseDouble(r.str("long"))};
                status.place = r.str("poi_title", "");
            }
            return store.json(status, r.me);
        });
        server.on(CN, "/2/statuses/destroy", r -> {
            Status status = store.status(r.num("id"));
            Map<String, Object> json = store.json(status, r.me);
            store.destroy(r.me, status);
            return json;
        });
        server.on(CN, "/2/statuses/show", r -> store.json(store.visible(r.me, r.num("id")), r.me));
        // is_comment above 0 also comments on the post reposted.
        server.on(CN, "/2/statuses/repost", r -> Store.map("statuses", store.json(store.repost(r.me,
                store.visible(r.me, r.num("id")), r.str("status", ""), pictures(store, r), r.num("is_comment") > 0), r.me)));

        server.on(CN, "/2/statuses/friends_timeline", r -> timeline(store, r, s -> s.uid == r.me.id
                || r.me.following.containsKey(s.uid) && !r.me.hidden.contains(s.uid)));
        server.on(CN, "/2/statuses/unread_friends_timeline", r -> timeline(store, r, s -> s.uid == r.me.id
                || r.me.following.containsKey(s.uid) && !r.me.hidden.contains(s.uid)));
        server.on(CN, "/2/statuses/user_timeline", r -> {
            User user = r.num("uid") > 0 ? store.user(r.num("uid")) : r.me;
            List<Status> posts = store.statuses(r.me, feature(r, s -> s.uid == user.id));
            Status top = store.statuses.get(user.topStatus);
            if (top != null && posts.remove(top)) {
                posts.add(0, top);
            }
            Map<String, Object> page = Store.page(r, "statuses", posts, s -> s.id, s -> store.json(s, r.me));
            // the pinned post's id, as the app reads which post is pinned
            page.put("marks", top == null ? new ArrayList<>() : Collections.singletonList(String.valueOf(top.id)));
            return page;
        });
        server.on(CN, "/2/statuses/mentions", r -> timeline(store, r, s -> store.mentioned(s.text).contains(r.me)));
        server.on(CN, "/2/statuses/repost_timeline", r -> {
            long id = store.visible(r.me, r.num("id")).id;
            return Store.page(r, "reposts", store.statuses(r.me, s -> s.repostOf != null
                    && (s.repostOf.id == id || s.root().id == id)), s -> s.id, s -> store.json(s, r.me));
        });
        // ids (comma list) of my posts; visible as in send.
        server.on(CN, "/2/statuses/modify_visible", r -> {
            List<Object> changed = new ArrayList<>();
            for (String id : r.need("ids").split(",")) {
                Status status = store.status(Long.parseLong(id.trim()));
                if (status.uid != r.me.id) {
                    throw new ApiError(403, 403, "only the author may change who sees a status");
                }
                status.visible = (int) r.num("visible");
                changed.add(store.json(status, r.me));
            }
            return Store.map("statuses", changed, "total_number", changed.size());
        });
        server.on(CN, "/2/users/set_top_status", r -> {
            Status status = store.status(r.num("mid"));
            if (status.uid != r.me.id) {
                throw new ApiError(403, 403, "only the author may pin a status");
            }
            r.me.topStatus = status.id;
            return Store.map("result", true);
        });
        server.on(CN, "/2/users/cancel_top_status", r -> {
            r.me.topStatus = 0;
            return Store.map("result", true);
        });

        server.on(CN, "/2/favorites/create", r -> {
            Status status = store.visible(r.me, r.num("id"));
            r.me.favourites.put(status.id, System.currentTimeMillis());
            return favourite(store, r.me, status);
        });
        server.on(CN, "/2/favorites/destroy", r -> {
            Status status = store.status(r.num("id"));
            Map<String, Object> json = favourite(store, r.me, status);
            r.me.favourites.remove(status.id);
            json.put("status", store.json(status, r.me));
            return json;
        });
        server.on(CN, "/2/favorites", r -> {
            List<Status> kept = new ArrayList<>();
            for (long id : r.me.favourites.keySet()) {
                Status status = store.statuses.get(id);
                if (status != null && store.canSee(r.me, status)) {
                    kept.add(0, status);
                }
            }
            return Store.page(r, "favorites", kept, s -> s.id, s -> favourite(store, r.me, s));
        });

        server.on(CN, "/2/like/set_like", r -> {
            Status status = store.visible(r.me, r.num("id"));
            store.like(r.me, status, true);
            return attitude(store, r.me, r.me.id, status.likes.get(r.me.id), 0, "status", store.json(status, r.me));
        });
        server.on(CN, "/2/like/cancel_like", r -> {
            store.like(r.me, store.status(r.num("id")), false);
            return Store.map("result", true);
        });
        server.on(CN, "/2/like/show", r -> {
            Status status = store.visible(r.me, r.num("id"));
            List<User> users = new ArrayList<>();
            for (long uid : status.likes.keySet()) {
                users.add(0, store.users.get(uid));
            }
            return Store.page(r, "users", users, u -> u.id, u -> store.json(u, r.me));
        });
        // Likes by others on my posts (attitude_type 0) and on my comments (attitude_type 2).
        server.on(CN, "/2/like/to_me", r -> {
            List<Map<String, Object>> likes = new ArrayList<>();
            for (Status s : store.statuses(r.me, s -> s.uid == r.me.id)) {
                for (Map.Entry<Long, Long> like : s.likes.entrySet()) {
                    likes.add(attitude(store, r.me, like.getKey(), like.getValue(), 0, "status", store.json(s, r.me)));
                }
            }
            for (Store.Comment c : store.comments(r.me, c -> c.uid == r.me.id)) {
                for (Map.Entry<Long, Long> like : c.likes.entrySet()) {
                    likes.add(attitude(store, r.me, like.getKey(), like.getValue(), 2, "comment", store.json(c, r.me, true)));
                }
            }
            likes.removeIf(a -> ((Map<?, ?>) a.get("user")).get("id").equals(r.me.id));
            likes.sort((a, b) -> Long.compare((Long) b.get("id"), (Long) a.get("id")));
            return Store.page(r, "attitudes", likes, a -> (Long) a.get("id"), a -> a);
        });
    }

    /** A like as Attitude reads it: attitude_type 0 for a post, 2 for a comment. */
    static Map<String, Object> attitude(Store store, User viewer, long uid, long likeId, int type,
                                        String key, Map<String, Object> liked) {
        return Store.map("id", likeId, "attitude_type", type, "created_at", Store.date(store.times.get(likeId)),
                "user", store.json(store.users.get(uid), viewer), key, liked, "source", "");
    }

    private static Map<String, Object> timeline(Store store, Req r, Predicate<Status> filter) {
        return Store.page(r, "statuses", store.statuses(r.me, feature(r, filter)), s -> s.id, s -> store.json(s, r.me));
    }

    /** feature 1 keeps original posts, 2 posts with pictures; anything else keeps all. */
    private static Predicate<Status> feature(Req r, Predicate<Status> filter) {
        long feature = r.num("feature");
        return s -> filter.test(s) && (feature != 1 || s.repostOf == null) && (feature != 2 || !s.pics.isEmpty());
    }

    private static Map<String, Object> favourite(Store store, User viewer, Status status) {
        Long time = viewer.favourites.get(status.id);
        return Store.map("status", store.json(status, viewer), "favorited_time", Store.date(time == null ? 0 : time));
    }

    /** Uploaded picture ids from pic_id or media; each must have been uploaded. */
    static List<String> pictures(Store store, Req r) {
        List<String> ids = new ArrayList<>();
        for (String id : r.str("pic_id", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        if (r.str("media") != null) {
            for (JsonElement media : JsonParser.parseString(r.str("media")).getAsJsonArray()) {
                ids.add(media.getAsJsonObject().get("fid").getAsString());
            }
        }
        for (String id : ids) {
            store.image(id);
        }
        return ids;
    }
}
