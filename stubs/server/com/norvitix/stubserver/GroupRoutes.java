package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Group;
import com.norvitix.stubserver.Store.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, groups: each user's own groups of people, their
 * members, and the timeline of a group.
 */
final class GroupRoutes {

    static void register(StubServer server) {
        final Store store = server.store;

        // Without fuid: my groups. With fuid: those of my groups that hold that user.
        server.on(CN, "/2/groups", r -> {
            List<Object> lists = new ArrayList<>();
            for (Group group : mine(store, r.me)) {
                if (r.num("fuid") <= 0 || group.members.containsKey(r.num("fuid"))) {
                    lists.add(store.json(group));
                }
            }
            return Store.map("lists", lists, "total_number", lists.size());
        });
        server.on(CN, "/2/groups/allgroups", r -> {
            List<Object> entries = new ArrayList<>();
            for (Group group : mine(store, r.me)) {
                entries.add(Store.map("gid", String.valueOf(group.id), "title", group.name,
                        "count", group.members.size(), "uid", String.valueOf(r.me.id), "type", "group", "sysgroup", 0));
            }
            return Store.map("groups", Collections.singletonList(Store.map("group_type", 0, "group", entries)),
                    "total_number", entries.size());
        });
        server.on(CN, "/2/groups/create", r -> {
            Group group = create(store, r.me, r.need("name"));
            return store.json(group);
        });
        server.on(CN, "/2/groups/update", r -> {
            Group group = own(store, r, r.num("list_id"));
            group.name = r.str("name", group.name);
            group.description = r.str("description", group.description);
            return store.json(group);
        });
        server.on(CN, "/2/groups/destroy", r -> {
            store.groups.remove(own(store, r, r.num("list_id")).id);
            return Store.map("result", true);
        });
        server.on(CN, "/2/groups/members", r -> {
            List<User> members = new ArrayList<>();
            for (long id : own(store, r, r.num("list_id")).members.keySet()) {
                members.add(0, store.users.get(id));
            }
            return Store.page(r, "users", members, u -> u.id, u -> store.json(u, r.me));
        });
        // Adds uid to the groups add_list_ids and to new groups named in add_list_names; removes
        // it from del_list_ids. Answers with the last group changed and the user.
        server.on(CN, "/2/groups/update_lists", r -> {
            User user = store.user(r.num("uid"));
            Group last = null;
            for (String id : split(r.str("add_list_ids"))) {
                (last = own(store, r, Long.parseLong(id))).members.put(user.id, System.currentTimeMillis());
            }
            for (String name : split(r.str("add_list_names"))) {
                (last = create(store, r.me, name)).members.put(user.id, System.currentTimeMillis());
            }
            for (String id : split(r.str("del_list_ids"))) {
                (last = own(store, r, Long.parseLong(id))).members.remove(user.id);
            }
            Map<String, Object> json = last == null ? Store.map() : store.json(last);
            json.put("user", store.json(user, r.me));
            return json;
        });
        server.on(CN, "/2/groups/timeline", r -> {
            Group group = own(store, r, Long.parseLong(r.need("list_id")));
            return Store.page(r, "statuses", store.statuses(r.me, s -> group.members.containsKey(s.uid)
                    && !r.me.hidden.contains(s.uid)), s -> s.id, s -> store.json(s, r.me));
        });
    }

    private static List<Group> mine(Store store, User me) {
        List<Group> result = new ArrayList<>();
        for (Group group : store.groups.values()) {
            if (group.owner == me.id) {
                result.add(group);
            }
        }
        return result;
    }

    private static Group create(Store store, User owner, String name) {
        Group group = new Group();
        group.id = store.id();
        group.owner = owner.id;
        group.name = name;
        store.groups.put(group.id, group);
        return group;
    }

    private static Group own(Store store, Req r, long id) {
        Group group = store.groups.get(id);
        if (group == null || group.owner != r.me.id) {
            throw new ApiError(400, 404, "no such group of yours: " + id);
        }
        return group;
    }

    private static List<String> split(String list) {
        List<String> items = new ArrayList<>();
        for (String item : (list == null ? "" : list).split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        return items;
    }
}
