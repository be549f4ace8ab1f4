package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.Store.Status;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.imageio.ImageIO;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, writing: how long a text sent may be; the captcha
 * asked for once a user comments or reposts too often (more than TOO_OFTEN times a minute), until
 * the code its picture shows is sent along (cpt, cptcode); and the places near a position that a
 * new post can be sent from, which are the places of the posts held, nearest first.
 */
public final class WritingRoutes {

    /** A text holds at most 140 characters; one beyond ASCII counts as two of these units. */
    static final int MAX_UNITS = 280;
    static final int TOO_OFTEN = 10;

    static void register(StubServer server) {
        final Store store = server.store;
        String[][] texts = {{"/2/statuses/send", "content"}, {"/2/statuses/repost", "status"},
                {"/2/comments/create", "comment"}, {"/2/comments/reply", "comment"}};
        final Map<Long, List<Long>> sent = new HashMap<>();
        for (final String[] text : texts) {
            final StubServer.Handler send = server.route(CN, text[0]);
            server.on(CN, text[0], r -> {
                if (units(r.str(text[1], "")) > MAX_UNITS) {
                    throw new ApiError(400, 20012, "text too long, at most 140 characters");
                }
                if (!text[0].endsWith("/send")) {
                    List<Long> times = sent.computeIfAbsent(r.me.id, id -> new ArrayList<>());
                    times.removeIf(t -> t < System.currentTimeMillis() - 60_000);
                    String cpt = r.str("cpt", "");
                    boolean solved = store.captchas.containsKey(cpt) && store.captchas.remove(cpt).equals(r.str("cptcode"));
                    if (times.size() >= TOO_OFTEN && !solved) {
                        return Store.map("errno", 20031, "errmsg", "enter the captcha", "annotations", captcha(store));
                    }
                    times.add(System.currentTimeMillis());
                }
                return send.handle(r);
            });
        }
        // A sign-in asks for a new captcha too, before it has a session.
        server.onOpen(CN, "/2/captcha/get", r -> captcha(store));

        server.on(CN, "/2/place/nearby_pois", r -> {
            double lat = Double.parseDouble(r.need("lat"));
            double lon = Double.parseDouble(r.need("long"));
            List<Status> posts = store.statuses(r.me, s -> s.geo != null && s.place != null && !s.place.isEmpty());
            posts.sort(Comparator.comparingDouble(s -> meters(s.geo, lat, lon)));
            Map<String, Map<String, Object>> places = new LinkedHashMap<>();
            Map<String, Set<Long>> visitors = new LinkedHashMap<>();
            for (Status s : posts) {
                places.computeIfAbsent(s.place, title -> Store.map("poiid", "P" + s.id, "title", title,
                        "lat", String.valueOf(s.geo[0]), "lon", String.valueOf(s.geo[1]), "address", "",
                        "distance", (int) meters(s.geo, lat, lon)));
                visitors.computeIfAbsent(s.place, title -> new HashSet<>()).add(s.uid);
            }
            List<Map<String, Object>> pois = new ArrayList<>(places.values());
            for (Map<String, Object> poi : pois) {
                poi.put("checkin_user_num", visitors.get(poi.get("title")).size());
            }
            int from = Math.min(pois.size(), (r.page() - 1) * r.count());
            return Store.map("pois", pois.subList(from, Math.min(pois.size(), from + r.count())),
                    "total_number", pois.size());
        });
    }

    /** The user posts text from the place at lat, lon; returns the post's id. */
    public static long postAt(StubServer server, String name, String text, String place, double lat, double lon) {
        long id = DiscoverRoutes.postAt(server, name, text, lat, lon);
        synchronized (server.store) {
            server.store.status(id).place = place;
        }
        return id;
    }

    /** A new captcha: its cpt and the address of its picture, which shows four digits. */
    static Map<String, Object> captcha(Store store) {
        String code = String.valueOf(1000 + new Random().nextInt(9000));
        BufferedImage picture = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 14, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String cpt = "cpt" + store.id();
        store.captchas.put(cpt, code);
        return Store.map("cpt", cpt, "pic", store.imageUrl(store.image(png.toByteArray()).id), "entry", "weibo");
    }

    /** The code that the picture of the captcha cpt shows, as a user reads it. */
    public static String captchaCode(StubServer server, String cpt) {
        synchronized (server.store) {
            return server.store.captchas.get(cpt);
        }
    }

    private static int units(String text) {
        int units = 0;
        for (int i = 0; i < text.length(); i++) {
            units += text.charAt(i) < 128 ? 1 : 2;
        }
        return units;
    }

    private static double meters(double[] at, double lat, double lon) {
        double dLat = Math.toRadians(at[0] - lat);
        double dLon = Math.toRadians(at[1] - lon) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLon * dLon);
    }
}
