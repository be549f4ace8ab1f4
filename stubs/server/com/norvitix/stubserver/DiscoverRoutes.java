/*
 * Registers discover handlers that work out topics, searches and nearby posts from the Store's
 * posts and users on each request. Two maps live only in this object: the check-ins of each topic
 * and the followed topics of each user. button adds a check-in and a follow together, while
 * friendships_pages/destroy drops only the follow. cards picks its answer by the prefix or name of
 * containerid and passes any other container to the Handler that server.route returned for the
 * same path before server.on set this one. near keeps posts within 10 km by an equirectangular
 * distance on a 6371 km sphere and sorts them nearest first.
 */
package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Handler;
import com.norvitix.stubserver.StubServer.Raw;
import com.norvitix.stubserver.StubServer.Req;
import com.norvitix.stubserver.Store.Status;
import com.norvitix.stubserver.Store.User;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.norvitix.stubserver.StubServer.CN;
import static com.norvitix.stubserver.Store.map;

/**
 * Stand-in for the service's HTTP API server, discovering, all worked out from the posts it holds:
 * a topic is a "#name#" in a post's text, ranked by its posts, then their likes and comments; a
 * check-in also follows the topic. Searches match posts' text and users' names; nearby lists the
 * posts sent within 10 km of a place, and their authors, nearest first. cards() reads container ids.
 * The super topics web page that the trends page opens lists the topics followed, without a session.
 */
public final class DiscoverRoutes {

    static final String TOPIC = "topic_-_";
    static final String HUATI = "huati.weibo.cn";
    private static final Pattern TOPIC_IN_TEXT = Pattern.compile("#([^#\\s]+)#");
    private static final double NEAR_KM = 10;

    private final Store store;
    /** Topic name to the users checked in, and each user's followed topics. */
    private final Map<String, Set<Long>> checkins = new HashMap<>();
    private final Map<Long, Set<String>> followed = new HashMap<>();

    private DiscoverRoutes(Store store) {
        this.store = store;
    }

    static void register(StubServer server) {
        DiscoverRoutes routes = new DiscoverRoutes(server.store);
        Handler cardlist = server.route(CN, "/2/cardlist");
        Handler page = server.route(CN, "/2/page");
        server.on(CN, "/2/cardlist", r -> routes.cards(r, cardlist));
        server.on(CN, "/2/page", r -> routes.cards(r, page));
        server.on(CN, "/2/page/get_fragment", r -> routes.channels());
        server.on(CN, "/2/page/get_search_suggest", r -> routes.suggest(r.need("page_id"), r.me));
        server.on(CN, "/2/statuses/unread_hot_timeline", r -> map("statuses", routes.render(routes.hot(r.me), r.me),
                "ad", new ArrayList<>(), "total_number", routes.hot(r.me).size()));
        server.on(CN, "/2/suggestions/interest_page", r -> map("data", routes.topicList(r.me, r.str("keyword", ""))));
        server.on(CN, "/2/place/nearby_timeline", r -> Store.page(r, "statuses",
                routes.near(r.me, num(r, "lat"), num(r, "long")), s -> s.id, s -> server.store.json(s, r.me)));
        server.on(CN, "/2/page/button", r -> routes.button(r.need("request_url"), r.me));
        server.on(CN, "/2/friendships_pages/destroy", r -> {
            routes.followed(r.me).remove(topicOf(r.need("id")));
            return map("result", true);
        });
        server.onOpen(HUATI, "/discovery/super", r -> routes.superTopicsPage());
    }

    /** Set-up for tests: a post sent from a place, as the app sends one; returns its id. */
    public static long postAt(StubServer server, String name, String text, double lat, double lon) {
        synchronized (server.store) {
            Status status = server.store.post(server.store.user(name), text, new ArrayList<String>(), 0, 0, null);
            status.geo = new double[]{lat, lon};
            status.place = "";
            return status.id;
        }
    }

    // ---- what the posts hold ----

    static List<String> topicsOf(String text) {
        List<String> topics = new ArrayList<>();
        Matcher m = TOPIC_IN_TEXT.matcher(text);
        while (m.find()) {
            if (!topics.contains(m.group(1))) {
                topics.add(m.group(1));
            }
        }
        return topics;
    }

    /** The topics in a post's text, as topic_struct entries that link to the topic's posts. */
    static List<Object> topicStruct(String text) {
        List<Object> result = new ArrayList<>();
        for (String topic : topicsOf(text)) {
            result.add(map("topic_title", topic, "topic_url", StubServer.SCHEME + "searchall?q=" + enc("#" + topic + "#")));
        }
        return result;
    }

    private static int heat(Status s) {
        return s.likes.size() + s.comments;
    }

    /** Topics the viewer can see posts of, hottest first, those whose name holds keyword. */
    private List<String> topics(User viewer, String keyword) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (Status s : store.statuses(viewer, s -> true)) {
            for (String topic : topicsOf(s.text)) {
                int[] count = counts.computeIfAbsent(topic, t -> new int[2]);
                count[0]++;
                count[1] += heat(s);
            }
        }
        List<String> names = new ArrayList<>();
        for (String name : counts.keySet()) {
            if (name.contains(keyword)) {
                names.add(name);
            }
        }
        names.sort(Comparator.comparingInt((String t) -> -counts.get(t)[0]).thenComparingInt(t -> -counts.get(t)[1]));
        return names;
    }

    private List<Status> posts(User viewer, Predicate<Status> filter) {
        return store.statuses(viewer, filter);
    }

    /** Posts by likes and comments, the newest first among equals. */
    private List<Status> hot(User viewer) {
        List<Status> posts = posts(viewer, s -> true);
        posts.sort(Comparator.comparingInt(s -> -heat(s)));
        return posts;
    }

    private List<Object> render(List<Status> posts, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Status s : posts) {
            out.add(store.json(s, viewer));
        }
        return out;
    }

    private static double num(Req r, String key) {
        return Double.parseDouble(r.need(key));
    }

    private static double km(double[] a, double lat, double lon) {
        double dLat = Math.toRadians(a[0] - lat);
        double dLon = Math.toRadians(a[1] - lon) * Math.cos(Math.toRadians(lat));
        return 6371 * Math.sqrt(dLat * dLat + dLon * dLon);
    }

    private List<Status> near(User viewer, double lat, double lon) {
        List<Status> posts = posts(viewer, s -> s.geo != null && km(s.geo, lat, lon) <= NEAR_KM);
        posts.sort(Comparator.comparingDouble(s -> km(s.geo, lat, lon)));
        return posts;
    }

    // ---- cards ----

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String topicOf(String container) {
        return container.startsWith(TOPIC) ? container.substring(TOPIC.length()) : container;
    }

    private Map<String, Object> postCard(Status s, User viewer) {
        return map("card_type", 9, "mblog", store.json(s, viewer));
    }

    private Map<String, Object> userCard(User u, User viewer, String desc) {
        return map("card_type", 10, "user", store.json(u, viewer), "title_sub", u.name, "pic", u.avatar,
                "desc1", u.description, "desc2", desc, "scheme", StubServer.SCHEME + "userinfo?uid=" + u.id);
    }

    /** A topic's card, linking to its page with check-in (page) or to its posts. */
    private Map<String, Object> topicCard(String topic, User viewer, boolean page) {
        List<Status> posts = posts(viewer, s -> topicsOf(s.text).contains(topic));
        String scheme = (page ? StubServer.SCHEME + "pageinfo" : StubServer.SCHEME + "cardlist") + "?containerid="
                + enc(TOPIC + topic) + "&extparam=" + enc("#" + topic + "#");
        return map("card_type", 8, "card_type_name", "#" + topic + "#", "title_sub", "#" + topic + "#",
                "desc1", posts.size() + "条微博", "desc2", checkins(topic).size() + "人签到", "pic", "",
                "scheme", scheme);
    }

    private List<Object> topicCards(List<String> topics, User viewer, boolean page) {
        List<Object> cards = new ArrayList<>();
        for (String topic : topics) {
            cards.add(topicCard(topic, viewer, page));
        }
        return cards;
    }

    private Set<Long> checkins(String topic) {
        return checkins.computeIfAbsent(topic, t -> new LinkedHashSet<>());
    }

    private Set<String> followed(User user) {
        return followed.computeIfAbsent(user.id, u -> new LinkedHashSet<>());
    }

    /** The super topics page: every topic someone follows, as in their followed super topics. */
    private Raw superTopicsPage() {
        Set<String> topics = new LinkedHashSet<>();
        for (Set<String> some : followed.values()) {
            topics.addAll(some);
        }
        StringBuilder page = new StringBuilder("<html><body><ul>");
        for (String topic : topics) {
            page.append("<li>#").append(topic).append("#</li>");
        }
        page.append("</ul></body></html>");
        return new Raw(200, "text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8), null);
    }

    /** One page of cards as the card list endpoints answer. */
    private static Map<String, Object> page(Req r, List<Object> cards) {
        int from = Math.min(cards.size(), (r.page() - 1) * r.count());
        return map("cards", new ArrayList<>(cards.subList(from, Math.min(cards.size(), from + r.count()))));
    }

    private Object cards(Req r, Handler others) {
        String container = r.need("containerid").trim();
        User me = r.me;
        List<Object> cards = new ArrayList<>();
        if (container.startsWith("100303type=1&q=")) {
            String q = container.substring("100303type=1&q=".length()).replaceFirst("&t=1$", "");
            List<Object> channels = new ArrayList<>();
            channels.add(map("id", "1", "name", "微博", "containerid", "100103type=1&q=" + q));
            channels.add(map("id", "3", "name", "用户", "containerid", "100103type=3&q=" + q));
            return map("cardlistInfo", map("cardlist_head_cards",
                    Collections.singletonList(map("channel_list", channels))), "cards", cards);
        } else if (container.startsWith("100103type=1&q=")) {
            String q = container.substring("100103type=1&q=".length());
            for (Status s : posts(me, s -> s.text.contains(q))) {
                cards.add(postCard(s, me));
            }
        } else if (container.startsWith("100103type=3&q=")) {
            String q = container.substring("100103type=3&q=".length());
            for (User u : store.users.values()) {
                if (u.name.contains(q) || u.description.contains(q)) {
                    cards.add(userCard(u, me, ""));
                }
            }
        } else if (container.startsWith(TOPIC)) {
            String topic = topicOf(container);
            for (Status s : posts(me, s -> topicsOf(s.text).contains(topic))) {
                cards.add(postCard(s, me));
            }
            boolean checkedIn = checkins(topic).contains(me.id);
            String action = (checkedIn ? "checkin_cancel/" : "checkin/") + container;
            List<Object> menus = new ArrayList<>();
            menus.add(map("type", checkedIn ? "cancel_checkin" : "checkin", "name", checkedIn ? "取消签到" : "签到",
                    "params", map("request_url", action)));
            if (followed(me).contains(topic)) {
                menus.add(map("type", "unfollow", "name", "取消关注", "params", map("id", container)));
            }
            Map<String, Object> result = page(r, cards);
            result.put("pageInfo", map("oid", container, "page_title", "#" + topic + "#", "portrait", "",
                    "desc_more", java.util.Arrays.asList(cards.size() + "条微博", checkins(topic).size() + "人签到"),
                    "toolbar_menus", menus, "follow_relation", followed(me).contains(topic) ? 1 : 0));
            return result;
        } else if (container.equals("100803_-_page_my_follow_super")) {
            cards = topicCards(new ArrayList<>(followed(me)), me, true);
        } else if (container.equals("100803_-_page_my_follow_normal")) {
            Set<String> used = new LinkedHashSet<>();
            for (Status s : posts(me, s -> s.uid == me.id)) {
                used.addAll(topicsOf(s.text));
            }
            cards = topicCards(new ArrayList<>(used), me, false);
        } else if (container.equals("discover_hot_topics")) {
            Map<String, Object> group = map("card_type", 11, "card_group", topicCards(topics(me, ""), me, true));
            return page(r, new ArrayList<>(Collections.singletonList(group)));
        } else if (container.equals("discover_hot_words")) {
            List<Object> words = new ArrayList<>();
            List<Object> tags = new ArrayList<>();
            for (String topic : topics(me, "")) {
                words.add(map("title_sub", topic, "scheme", StubServer.SCHEME + "searchall?q=" + enc(topic)));
                tags.add(map("word", topic, "tip", "大家都在搜：", "note", ""));
            }
            if (tags.isEmpty() && "search_tag".equals(r.str("uicode"))) {
                // The service always has a word that is searched; with no topic held there is none
                // to give, and the request fails, which the app passes over.
                throw new ApiError(400, 400, "nothing is searched yet");
            }
            words.add(map("title_sub", "更多", "scheme", StubServer.SCHEME + "pageinfo?containerid=discover_all_hot_words"));
            List<Object> groups = new ArrayList<>();
            groups.add(map("desc", "热搜"));
            groups.add(map("group", words));
            return map("cards", Collections.singletonList(map("card_group", groups)), "hotwords", tags);
        } else if (container.equals("discover_all_hot_words")) {
            List<Object> words = new ArrayList<>();
            for (String topic : topics(me, "")) {
                int uses = posts(me, s -> topicsOf(s.text).contains(topic)).size();
                words.add(map("desc", topic, "desc_extr", String.valueOf(uses), "pic", "", "icon", ""));
            }
            return map("cards", Collections.singletonList(map("card_type", 11, "card_group", words)));
        } else if (container.equals("discover_latest") || container.equals("discover_pictures")) {
            boolean pictures = container.equals("discover_pictures");
            for (Status s : posts(me, s -> !pictures || s.pics != null && !s.pics.isEmpty())) {
                cards.add(postCard(s, me));
            }
        } else if (container.equals("discover_nearby_people")) {
            Map<Long, Status> nearest = new LinkedHashMap<>();
            for (Status s : near(me, num(r, "lat"), num(r, "long"))) {
                nearest.putIfAbsent(s.uid, s);
            }
            List<Object> people = new ArrayList<>();
            for (Status s : nearest.values()) {
                double km = km(s.geo, num(r, "lat"), num(r, "long"));
                people.add(userCard(store.users.get(s.uid), me, String.format(java.util.Locale.US, "%.1fkm", km)));
            }
            Map<String, Object> group = map("card_type", 11, "card_group", people);
            return r.page() == 1 ? map("cards", Collections.singletonList(group)) : map("cards", new ArrayList<>());
        } else {
            return others.handle(r);
        }
        return page(r, cards);
    }

    /** The discover channels: the latest posts and the posts with pictures. */
    private Object channels() {
        List<Object> channels = new ArrayList<>();
        channels.add(map("id", 1001, "name", "最新", "containerid", "discover_latest"));
        channels.add(map("id", 1002, "name", "图片", "containerid", "discover_pictures"));
        return map("channel_list", channels);
    }

    /** Users and topics whose names hold the keyword. */
    private Object suggest(String keyword, User me) {
        List<Object> list = new ArrayList<>();
        for (User u : store.users.values()) {
            if (u.name.contains(keyword)) {
                list.add(map("type", "user", "desc", u.name, "user", store.json(u, me),
                        "scheme", StubServer.SCHEME + "userinfo?uid=" + u.id));
            }
        }
        for (String topic : topics(me, keyword)) {
            list.add(map("type", "topic", "desc", "#" + topic + "#"));
        }
        return list;
    }

    private List<Object> topicList(User me, String keyword) {
        List<Object> list = new ArrayList<>();
        for (String topic : topics(me, keyword)) {
            list.add(map("title", "#" + topic + "#", "desc", posts(me, s -> topicsOf(s.text).contains(topic)).size() + "条微博"));
        }
        return list;
    }

    /** A topic page's buttons: check in (which also follows the topic) or cancel the check-in. */
    private Object button(String requestUrl, User me) {
        int slash = requestUrl.indexOf('/');
        String topic = topicOf(slash < 0 ? "" : requestUrl.substring(slash + 1));
        if (requestUrl.startsWith("checkin/")) {
            checkins(topic).add(me.id);
            followed(me).add(topic);
        } else if (requestUrl.startsWith("checkin_cancel/")) {
            checkins(topic).remove(me.id);
        } else {
            throw new ApiError(400, 404, "no such button: " + requestUrl);
        }
        return map("result", true);
    }
}
