package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Raw;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Image;
import com.norvitix.stubserver.Store.Message;
import com.norvitix.stubserver.Store.User;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.norvitix.stubserver.StubServer.CN;
import static com.norvitix.stubserver.StubServer.COM;
import static com.norvitix.stubserver.StubServer.UPLOAD;

/**
 * Stand-in for the service's HTTP API server, messages and media: direct messages and
 * conversations, unread counts, picture uploads and the pictures themselves, and short links.
 */
final class MessageRoutes {

    static void register(StubServer server) {
        final Store store = server.store;

        // text, uid (or screen_name), fids: comma list of pictures from mss/upload.json.
        server.on(COM, "/2/direct_messages/new.json", r -> {
            User to = r.num("uid") > 0 ? store.user(r.num("uid")) : AccountRoutes.target(store, r);
            List<Long> fids = new ArrayList<>();
            for (String fid : r.str("fids", "").split(",")) {
                if (!fid.trim().isEmpty()) {
                    fids.add(store.image(fid.trim()).id);
                }
            }
            if (fids.isEmpty()) {
                r.need("text");
            }
            return store.json(store.message(r.me, to, r.str("text", ""), fids), r.me);
        });
        // The conversation with uid, newest first; reading it marks it read.
        server.on(CN, "/2/direct_messages/conversation", r -> {
            long uid = store.user(r.num("uid")).id;
            List<Message> talk = messages(store, r.me, m -> m.from == uid || m.to == uid);
            if (!talk.isEmpty()) {
                r.me.read.put(uid, talk.get(0).id);
            }
            return Store.page(r, "direct_messages", talk, m -> m.id, m -> store.json(m, r.me));
        });
        // Messages to me from people I do not follow (the message box), newest first.
        server.on(COM, "/2/direct_messages/public/messages.json", r -> Store.page(r, "direct_messages",
                messages(store, r.me, m -> m.to == r.me.id && !r.me.following.containsKey(m.from)),
                m -> m.id, m -> store.json(m, r.me)));
        // One entry per person I talked with, latest conversation first; cursor is an offset.
        server.on(COM, "/2/direct_messages/user_list.json", r -> {
            Map<Long, Message> latest = new LinkedHashMap<>();
            for (Message m : messages(store, r.me, m -> true)) {
                latest.putIfAbsent(m.from == r.me.id ? m.to : m.from, m);
            }
            List<Object> contacts = new ArrayList<>();
            for (Map.Entry<Long, Message> e : latest.entrySet()) {
                long read = r.me.read.getOrDefault(e.getKey(), 0L);
                int unread = messages(store, r.me, m -> m.from == e.getKey() && m.id > read).size();
                contacts.add(Store.map("user", store.json(store.users.get(e.getKey()), r.me),
                        "direct_message", store.json(e.getValue(), r.me), "unread_count", unread));
            }
            int from = (int) Math.min(contacts.size(), Math.max(0, r.num("cursor")));
            int to = Math.min(contacts.size(), from + r.count());
            return Store.map("contacts", contacts.subList(from, to), "total_number", contacts.size(),
                    "previous_cursor", 0, "next_cursor", to < contacts.size() ? to : 0);
        });
        // Removes the conversation with uid from my side.
        server.on(COM, "/2/direct_messages/destroy_batch.json", r -> {
            long uid = store.user(r.num("uid")).id;
            for (Message m : messages(store, r.me, m -> m.from == uid || m.to == uid)) {
                m.removedFor.add(r.me.id);
            }
            return Store.map("result", true);
        });

        server.on(CN, "/2/remind/unread_count", r -> new LinkedHashMap<>(r.me.unread));
        server.on(CN, "/2/remind/set_count", r -> {
            String type = r.need("type");
            if (!r.me.unread.containsKey(type)) {
                throw new ApiError(400, 400, "no such count: " + type);
            }
            r.me.unread.put(type, (int) r.num("value"));
            return Store.map("result", true);
        });

        server.on(COM, "/2/statuses/upload_pic.json", r -> {
            return Store.map("pic_id", String.valueOf(store.image(r.file()).id));
        });
        server.on(UPLOAD, "/2/mss/upload.json", r -> store.attachment(store.image(r.file())));
        server.on(UPLOAD, "/2/mss/meta_query.json", r -> store.attachment(store.image(r.need("fid"))));
        server.onOpen(UPLOAD, "/2/mss/msget", r -> picture(store, r));
        server.onOpen(UPLOAD, "/2/mss/msget_thumbnail", r -> picture(store, r));

        server.on(COM, "/2/short_url/expand.json", r -> {
            List<Object> urls = new ArrayList<>();
            List<String> asked = r.params.get("url_short");
            for (String link : asked == null ? new ArrayList<String>() : asked) {
                String code = link.startsWith(store.shortLink("")) ? link.substring(store.shortLink("").length()) : "";
                String target = store.shortUrls.get(code);
                urls.add(Store.map("url_short", link, "url_long", target == null ? "" : target, "type", 0,
                        "result", target != null));
            }
            return Store.map("urls", urls);
        });
        server.onOpen(COM, "/s", r -> {
            String target = store.shortUrls.get(r.need("c"));
            if (target == null) {
                throw new ApiError(404, 404, "no such short link: " + r.str("c"));
            }
            return new Raw(302, "text/plain", new byte[0], target);
        });
    }

    /** Messages of a user not removed on their side, newest first. */
    private static List<Message> messages(Store store, User me, Predicate<Message> filter) {
        List<Message> result = new ArrayList<>();
        for (Message m : store.messages.values()) {
            if ((m.from == me.id || m.to == me.id) && !m.removedFor.contains(me.id) && filter.test(m)) {
                result.add(0, m);
            }
        }
        return result;
    }

    private static Raw picture(Store store, Req r) {
        Image image = store.images.get(r.num("fid"));
        if (image == null) {
            throw new ApiError(404, 404, "no such picture: " + r.str("fid"));
        }
        String type;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(image.data));
        } catch (IOException e) {
            type = null;
        }
        return new Raw(200, type == null ? "application/octet-stream" : type, image.data, null);
    }
}
