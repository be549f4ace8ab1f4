package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Req;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.ToLongFunction;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * State of the stand-in for the service's HTTP API server: users and sessions, posts, comments,
 * likes, favourites, follows, groups, messages, unread counts, short URLs and uploaded images, all
 * in memory. The routes and the test set-up share its operations; the JSON renderers give each
 * value the keys the app's beans read, as seen by one viewer.
 */
final class Store {

    static final String[] UNREAD = {"cmt", "mention_status", "mention_cmt", "follower", "status_home",
            "dm_single", "attitude", "msgbox"};
    private static final Pattern MENTION = Pattern.compile("@([\\p{L}\\p{N}_-]+)");
    private static final Pattern LINK = Pattern.compile("https?://[^\\s]+");
    private static final long DUPLICATE_WINDOW = 60_000;

    static final class User {
        long id;
        String name;
        String description = "";
        String gender = "n";
        String avatar = "";
        long topStatus;
        /** Followed user id to the time of the follow. */
        final Map<Long, Long> following = new LinkedHashMap<>();
        final Map<Long, String> remarks = new HashMap<>();
        final Map<String, Integer> unread = new LinkedHashMap<>();
        /** Favourite status id to the time it was added. */
        final Map<Long, Long> favourites = new LinkedHashMap<>();
        /** Users whose posts this user hides, and users who may not message or comment to this user. */
        final Set<Long> hidden = new LinkedHashSet<>();
        final Set<Long> refused = new LinkedHashSet<>();
        /** Contact id to the last message id read in that conversation. */
        final Map<Long, Long> read = new HashMap<>();
        /** The phone models the user's posts may show as their source, by id. */
        final Map<String, String> devices = new LinkedHashMap<>();
    }

    static final class Status {
        long id;
        long uid;
        long created = System.currentTimeMillis();
        String text;
        List<String> pics;
        /** The video the post carries, null for none. */
        Image video;
        Status repostOf;
        /** 0 public, 1 only me, 2 mutual follows, 3 members of group listId. */
        int visible;
        long listId;
        double[] geo;
        String place;
        /** The phone model the post was sent from. */
        String source = "";
        int reposts;
        int comments;
        /** 2 when the post's comments show as floors (first comments with their replies), else 0. */
        int bulletin;
        /** User id to the id of the like. */
        final Map<Long, Long> likes = new LinkedHashMap<>();

        Status root() {
            return repostOf == null ? null : repostOf.repostOf == null ? repostOf : repostOf.root();
        }
    }

    static final class Comment {
        long id;
        long uid;
        long created = System.currentTimeMillis();
        Status status;
        Comment replyTo;
        long rootId;
        String text;
        List<String> pics;
        /** User id to the id of the like. */
        final Map<Long, Long> likes = new LinkedHashMap<>();
    }

    static final class Group {
        long id;
        long owner;
        String name;
        String description = "";
        final Map<Long, Long> members = new LinkedHashMap<>();
    }

    static final class Message {
        long id;
        long from;
        long to;
        long created = System.currentTimeMillis();
        String text;
        List<Long> fids;
        final Set<Long> removedFor = new LinkedHashSet<>();
    }

    static final class Image {
        long id;
        byte[] data;
        int width;
        int height;
    }

    final String base;
    /**
     * Starts at 1000 in every Store, so the same ids come back from one server run to the next,
     * unlike the service's ids, which stay unique.
     */
    private long nextId = 1000;
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();
    final Map<Long, Status> statuses = new LinkedHashMap<>();
    final Map<Long, Comment> comments = new LinkedHashMap<>();
    final Map<Long, Group> groups = new LinkedHashMap<>();
    final Map<Long, Message> messages = new LinkedHashMap<>();
    final Map<Long, Image> images = new HashMap<>();
    final Map<String, String> shortUrls = new LinkedHashMap<>();
    /** The newest version of the app that the update feed offers, null for none. */
    Map<String, Object> update;
    /** Id to the time it was given out. */
    final Map<Long, Long> times = new HashMap<>();
    /** A captcha given out (its cpt) to the code its picture shows. */
    final Map<String, String> captchas = new HashMap<>();
    /** Names whose sign-ins ask for a captcha. */
    final Set<String> captchaSignIns = new LinkedHashSet<>();
    /** Names whose sign-ins ask for a further step (its errno): a code by SMS or a security token's. */
    final Map<String, Long> signInSteps = new HashMap<>();
    /** The code last sent to each name's phone or shown by its security token. */
    final Map<String, String> codesShown = new HashMap<>();
    /** QR codes of web sign-ins to the user who confirmed each, null while none has. */
    final Map<String, Long> qrLogins = new HashMap<>();

    Store(String base) {
        this.base = base;
    }

    /** Every id comes from one sequence, so ids also order things in time. */
    long id() {
        times.put(nextId, System.currentTimeMillis());
        return nextId++;
    }

    // ---- users and sessions ----

    User user(String name) {
        User found = userNamed(name);
        if (found != null) {
            return found;
        }
        User user = new User();
        user.id = id();
        user.name = name;
        for (String key : UNREAD) {
            user.unread.put(key, 0);
        }
        users.put(user.id, user);
        return user;
    }

    User userNamed(String name) {
        for (User user : users.values()) {
            if (user.name.equals(name)) {
                return user;
            }
        }
        return null;
    }

    User user(long id) {
        User user = users.get(id);
        if (user == null) {
            throw new ApiError(400, 404, "no such user: " + id);
        }
        return user;
    }

    String newSession(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.id);
        return token;
    }

    User sessionUser(String token) {
        Long id = sessions.get(token);
        return id == null ? null : users.get(id);
    }

    void endSessions(long uid) {
        sessions.values().removeIf(id -> id == uid);
    }

    void bump(User user, String key, User actor) {
        if (user.id != actor.id) {
            user.unread.put(key, user.unread.get(key) + 1);
        }
    }

    boolean follows(User a, User b) {
        return a.following.containsKey(b.id);
    }

    void follow(User user, User target, boolean on) {
        if (!on) {
            if (user.following.remove(target.id) == null) {
                throw new ApiError(400, 20522, "not following this user");
            }
        } else if (user.id != target.id && !follows(user, target)) {
            user.following.put(target.id, System.currentTimeMillis());
            bump(target, "follower", user);
        }
    }

    List<User> followers(User user) {
        List<User> result = new ArrayList<>();
        for (User other : users.values()) {
            if (follows(other, user)) {
                result.add(other);
            }
        }
        return result;
    }

    // ---- statuses ----

    Status status(long id) {
        Status status = statuses.get(id);
        if (status == null) {
            throw new ApiError(400, 404, "no such status: " + id);
        }
        return status;
    }

    boolean canSee(User viewer, Status s) {
        User author = users.get(s.uid);
        switch (s.visible) {
            case 0:
                return true;
            case 2:
                return s.uid == viewer.id || follows(author, viewer) && follows(viewer, author);
            case 3:
                Group group = groups.get(s.listId);
                return s.uid == viewer.id || group != null && group.members.containsKey(viewer.id);
            default:
                return s.uid == viewer.id;
        }
    }

    Status visible(User viewer, long id) {
        Status status = status(id);
        if (!canSee(viewer, status)) {
            throw new ApiError(403, 403, "not allowed to see status " + id);
        }
        return status;
    }

    Status post(User user, String text, List<String> pics, int visible, long listId, Status repostOf) {
        text = shorten(text);
        for (Status last : statuses.values()) {
            if (last.uid == user.id && last.text.equals(text) && last.repostOf == repostOf
                    && System.currentTimeMillis() - last.created < DUPLICATE_WINDOW) {
                throw new ApiError(400, 20019, "the same text was sent a moment ago");
            }
        }
        Status status = new Status();
        status.id = id();
        status.uid = user.id;
        status.text = text;
        status.pics = pics;
        status.visible = visible;
        status.listId = listId;
        status.repostOf = repostOf;
        statuses.put(status.id, status);
        for (User follower : followers(user)) {
            bump(follower, "status_home", user);
        }
        for (User mentioned : mentioned(text)) {
            bump(mentioned, "mention_status", user);
        }
        return status;
    }

    Status repost(User user, Status target, String text, List<String> pics, boolean alsoComment) {
        Status status = post(user, text, pics, 0, 0, target);
        target.reposts++;
        if (status.root() != target) {
            status.root().reposts++;
        }
        if (alsoComment) {
            comment(user, target, null, text, null);
        }
        return status;
    }

    void destroy(User user, Status status) {
        if (status.uid != user.id) {
            throw new ApiError(403, 403, "only the author may delete a status");
        }
        statuses.remove(status.id);
        comments.values().removeIf(c -> c.status == status);
        if (status.repostOf != null) {
            status.repostOf.reposts--;
        }
    }

    void like(User user, Status status, boolean on) {
        like(user, status.likes, users.get(status.uid), on);
    }

    void like(User user, Map<Long, Long> likes, User owner, boolean on) {
        if (on && !likes.containsKey(user.id)) {
            likes.put(user.id, id());
            bump(owner, "attitude", user);
        } else if (!on) {
            likes.remove(user.id);
        }
    }

    /** Statuses the viewer may see, newest first. */
    List<Status> statuses(User viewer, java.util.function.Predicate<Status> filter) {
        List<Status> result = new ArrayList<>();
        for (Status s : statuses.values()) {
            if (canSee(viewer, s) && filter.test(s)) {
                result.add(s);
            }
        }
        Collections.reverse(result);
        return result;
    }

    // ---- comments ----

    Comment comment(User user, Status status, Comment replyTo, String text, List<String> pics) {
        text = shorten(text);
        for (Comment last : comments.values()) {
            if (last.uid == user.id && last.status == status && last.text.equals(text)
                    && System.currentTimeMillis() - last.created < DUPLICATE_WINDOW) {
                throw new ApiError(400, 20019, "the same text was sent a moment ago");
            }
        }
        Comment comment = new Comment();
        comment.id = id();
        comment.uid = user.id;
        comment.status = status;
        comment.replyTo = replyTo;
        comment.rootId = replyTo == null ? comment.id : replyTo.rootId;
        comment.text = text;
        comment.pics = pics;
        comments.put(comment.id, comment);
        status.comments++;
        User author = users.get(status.uid);
        bump(author, "cmt", user);
        if (replyTo != null && replyTo.uid != author.id) {
            bump(users.get(replyTo.uid), "cmt", user);
        }
        for (User mentioned : mentioned(text)) {
            bump(mentioned, "mention_cmt", user);
        }
        return comment;
    }

    Comment comment(long id) {
        Comment comment = comments.get(id);
        if (comment == null) {
            throw new ApiError(400, 404, "no such comment: " + id);
        }
        return comment;
    }

    /** Comments the viewer may see, newest first. */
    List<Comment> comments(User viewer, java.util.function.Predicate<Comment> filter) {
        List<Comment> result = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (canSee(viewer, c.status) && filter.test(c)) {
                result.add(c);
            }
        }
        Collections.reverse(result);
        return result;
    }

    // ---- messages, images, links ----

    Message message(User from, User to, String text, List<Long> fids) {
        if (to.refused.contains(from.id)) {
            throw new ApiError(400, 403, "this user does not take your messages");
        }
        Message message = new Message();
        message.id = id();
        message.from = from.id;
        message.to = to.id;
        message.text = shorten(text);
        message.fids = fids;
        messages.put(message.id, message);
        bump(to, follows(to, from) ? "dm_single" : "msgbox", from);
        return message;
    }

    Image image(byte[] data) {
        Image image = new Image();
        image.id = id();
        image.data = data;
        try {
            java.awt.image.BufferedImage read = ImageIO.read(new ByteArrayInputStream(data));
            if (read != null) {
                image.width = read.getWidth();
                image.height = read.getHeight();
            }
        } catch (Exception ignored) {
            // not a picture ImageIO reads: served as is, with no size
        }
        images.put(image.id, image);
        return image;
    }

    Image image(String id) {
        Image image = null;
        try {
            image = images.get(Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // falls through to the error below
        }
        if (image == null) {
            throw new ApiError(400, 404, "no such picture: " + id);
        }
        return image;
    }

    String imageUrl(long id) {
        return base + StubServer.UPLOAD + "/2/mss/msget?fid=" + id;
    }

    /** Replaces each link in the text with a short link of this server, one code per link. */
    String shorten(String text) {
        Matcher m = LINK.matcher(text);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            String link = m.group();
            if (!link.startsWith(base)) {
                String code = null;
                for (Map.Entry<String, String> e : shortUrls.entrySet()) {
                    code = e.getValue().equals(link) ? e.getKey() : code;
                }
                if (code == null) {
                    shortUrls.put(code = Long.toString(id(), 36), link);
                }
                link = shortLink(code);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(link));
        }
        return m.appendTail(out).toString();
    }

    String shortLink(String code) {
        return base + StubServer.COM + "/s?c=" + code;
    }

    List<User> mentioned(String text) {
        Set<User> result = new LinkedHashSet<>();
        Matcher m = MENTION.matcher(text);
        while (m.find()) {
            User user = userNamed(m.group(1));
            if (user != null) {
                result.add(user);
            }
        }
        return new ArrayList<>(result);
    }

    // ---- JSON ----

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                map.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return map;
    }

    static String date(long millis) {
        return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date(millis));
    }

    Map<String, Object> json(User u, User viewer) {
        int posts = 0;
        for (Status s : statuses.values()) {
            posts += s.uid == u.id ? 1 : 0;
        }
        return map("id", u.id, "idstr", String.valueOf(u.id), "screen_name", u.name, "name", u.name,
                "description", u.description, "gender", u.gender, "avatar_large", u.avatar,
                "followers_count", followers(u).size(), "friends_count", u.following.size(), "statuses_count", posts,
                "following", follows(viewer, u), "follow_me", follows(u, viewer),
                "remark", viewer.remarks.getOrDefault(u.id, ""), "verified", false, "verified_type", -1);
    }

    /** The keys DynamicFriendResponse's SimpleUser reads. */
    Map<String, Object> simple(User u, User viewer) {
        return map("idstr", String.valueOf(u.id), "screen_name", u.name, "avatar_large", u.avatar,
                "gender", u.gender, "remark", viewer.remarks.getOrDefault(u.id, ""), "verified", false,
                "verified_type", -1);
    }

    Map<String, Object> json(Status s, User viewer) {
        Map<String, Object> json = map("id", s.id, "idstr", String.valueOf(s.id), "mid", String.valueOf(s.id),
                "created_at", date(s.created), "text", s.text, "source", s.source, "user", json(users.get(s.uid), viewer),
                "favorited", viewer.favourites.containsKey(s.id), "truncated", false, "isLongText", false,
                "reposts_count", s.reposts, "comments_count", s.comments, "attitudes_count", s.likes.size(),
                "attitudes_status", s.likes.containsKey(viewer.id) ? 1 : 0, "is_show_bulletin", s.bulletin,
                "visible", map("type", String.valueOf(s.visible), "list_id", String.valueOf(s.listId)),
                "pic_ids", s.pics, "pic_infos", pictures(s.pics), "url_struct", urlStruct(s.text),
                "topic_struct", DiscoverRoutes.topicStruct(s.text));
        if (!s.pics.isEmpty()) {
            json.put("thumbnail_pic", imageUrl(Long.parseLong(s.pics.get(0))));
            json.put("bmiddle_pic", json.get("thumbnail_pic"));
            json.put("original_pic", json.get("thumbnail_pic"));
        }
        if (s.video != null) {
            String url = MediaRoutes.videoUrl(this, s.video);
            json.put("page_info", map("type", "video", "media_info", map("mp4_sd_url", url, "mp4_hd_url", url,
                    "stream_url", url)));
        }
        Status root = s.root();
        if (root != null && statuses.containsKey(root.id) && canSee(viewer, root)) {
            json.put("retweeted_status", json(root, viewer));
        }
        if (s.geo != null) {
            json.put("geo", map("type", "Point", "coordinates", new double[]{s.geo[0], s.geo[1]}));
            json.put("tag_struct", Collections.singletonList(map("tag_type", 1, "tag_name", s.place)));
        }
        return json;
    }

    Map<String, Object> json(Comment c, User viewer, boolean withStatus) {
        return map("id", c.id, "rootid", c.rootId,
                "created_at", date(c.created), "text", c.text, "source", "", "user", json(users.get(c.uid), viewer),
                "liked", c.likes.containsKey(viewer.id), "like_counts", c.likes.size(),
                "status", withStatus ? json(c.status, viewer) : null,
                "reply_comment", c.replyTo == null || !comments.containsKey(c.replyTo.id) ? null : json(c.replyTo, viewer, false),
                "pic_ids", c.pics, "pic_infos", c.pics == null ? null : pictures(c.pics),
                "url_struct", urlStruct(c.text));
    }

    Map<String, Object> json(Message m, User viewer) {
        User from = users.get(m.from);
        User to = users.get(m.to);
        List<Object> attachments = new ArrayList<>();
        for (long fid : m.fids) {
            attachments.add(attachment(image(String.valueOf(fid))));
        }
        return map("id", m.id, "idstr", String.valueOf(m.id), "created_at", date(m.created), "text", m.text,
                "sender_id", m.from, "recipient_id", m.to, "sender_screen_name", from.name,
                "recipient_screen_name", to.name, "sender", json(from, viewer),
                "att_ids", m.fids, "attachinfo", attachments, "url_struct", urlStruct(m.text));
    }

    /**
     * What MessageAttachInfo reads; the thumbnail carries the size the app parses from it. Its
     * address is the service's, as the app builds the picture's other addresses from its host.
     */
    Map<String, Object> attachment(Image image) {
        String thumbnail = "https://" + StubServer.UPLOAD + "/2/mss/msget_thumbnail?fid=" + image.id
                + "&size=" + image.width + "," + image.height;
        return map("fid", String.valueOf(image.id), "thumbnail", thumbnail, "thumbnail_240", thumbnail);
    }

    Map<String, Object> json(Group g) {
        return map("id", g.id, "idstr", String.valueOf(g.id), "name", g.name, "description", g.description,
                "member_count", g.members.size());
    }

    /** pic_infos for posts, comments and links: each size their beans read, all the same picture. */
    Map<String, Object> pictures(List<String> ids) {
        Map<String, Object> infos = new LinkedHashMap<>();
        for (String id : ids) {
            Image image = image(id);
            Map<String, Object> size = map("url", imageUrl(image.id), "width", image.width, "height", image.height);
            infos.put(id, map("bmiddle", size, "large", size, "largest", size, "original", size));
        }
        return infos;
    }

    /** The short links in a text, as url_struct entries. */
    List<Object> urlStruct(String text) {
        List<Object> result = new ArrayList<>();
        Matcher m = LINK.matcher(text);
        while (m.find()) {
            String code = m.group().startsWith(shortLink("")) ? m.group().substring(shortLink("").length()) : "";
            if (shortUrls.containsKey(code)) {
                result.add(map("short_url", m.group(), "ori_url", shortUrls.get(code), "url_title", shortUrls.get(code)));
            }
        }
        return result;
    }

    /**
     * One page of a newest-first list: since_id keeps ids above it, max_id ids up to it, then page
     * and count. next_cursor is the first id of the following page, 0 at the end.
     */
    static <T> Map<String, Object> page(Req req, String key, List<T> items, ToLongFunction<T> id, Function<T, Object> render) {
        long since = req.num("since_id");
        long max = req.num("max_id");
        List<T> kept = new ArrayList<>();
        for (T item : items) {
            long value = id.applyAsLong(item);
            if ((since <= 0 || value > since) && (max <= 0 || value <= max)) {
                kept.add(item);
            }
        }
        int from = Math.min(kept.size(), (req.page() - 1) * req.count());
        int to = Math.min(kept.size(), from + req.count());
        List<Object> rendered = new ArrayList<>();
        for (T item : kept.subList(from, to)) {
            rendered.add(render.apply(item));
        }
        return map(key, rendered, "total_number", kept.size(), "previous_cursor", 0,
                "next_cursor", to < kept.size() ? id.applyAsLong(kept.get(to)) : 0,
                "since_id", from < to ? id.applyAsLong(kept.get(from)) : since,
                "max_id", from < to ? id.applyAsLong(kept.get(to - 1)) : 0);
    }
}
