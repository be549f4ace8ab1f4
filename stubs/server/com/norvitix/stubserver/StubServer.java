package com.norvitix.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the service's HTTP API server: a small in-memory server on 127.0.0.1 that keeps
 * what the app sends (see Store) and answers the endpoints the app calls. A request for
 * https://HOST/PATH?QUERY arrives as http://127.0.0.1:PORT/HOST/PATH?QUERY and is routed on
 * HOST + PATH. Each area registers its routes from its own file (AccountRoutes, StatusRoutes ...).
 */
public final class StubServer {

    /** Answers one request; returns a JSON-able value (Map, List ...) or a Raw reply. */
    interface Handler {
        Object handle(Req req);
    }

    /** A reply that is not JSON: bytes or a redirect. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final String location;

        Raw(int status, String type, byte[] body, String location) {
            this.status = status;
            this.type = type;
            this.body = body;
            this.location = location;
        }
    }

    /** An error reply, in the keys the app's response beans read. */
    static final class ApiError extends RuntimeException {
        final int http;
        final long code;

        ApiError(int http, long code, String message) {
            super(message);
            this.http = http;
            this.code = code;
        }
    }

    /** The scheme of the service's own links in what it sends (HotDisFragment matches it). */
    public static final String SCHEME = "sinaweibo://";
    static final String CN = "api.weibo.cn";
    static final String COM = "api.weibo.com";
    static final String UPLOAD = "upload.api.weibo.com";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final HttpServer http;
    final Store store;

    private StubServer(HttpServer http) {
        this.http = http;
        this.store = new Store("http://127.0.0.1:" + http.getAddress().getPort() + "/");
        AccountRoutes.register(this);
        StatusRoutes.register(this);
        CommentRoutes.register(this);
        GroupRoutes.register(this);
        MessageRoutes.register(this);
        SettingsRoutes.register(this);
        MediaRoutes.register(this);
        PostRoutes.register(this);
        DiscoverRoutes.register(this);
        WritingRoutes.register(this);
        LoginRoutes.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server on a free port of 127.0.0.1. */
    public static StubServer start() throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        StubServer server = new StubServer(http);
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return store.base;
    }

    /** Registers a route that needs a session; host and path as the app writes them. */
    void on(String host, String path, Handler handler) {
        routes.put(host + path, handler);
    }

    /** The route registered so far for host and path, null for none. */
    Handler route(String host, String path) {
        return routes.get(host + path);
    }

    /** Registers a route that is answered without a session. */
    void onOpen(String host, String path, Handler handler) {
        on(host, path, handler);
        open.add(host + path);
    }

    // ---- set-up for tests: what another user would do through their own app ----

    /** Creates the user if needed and returns the id. */
    public long createUser(String name) {
        synchronized (store) {
            return store.user(name).id;
        }
    }

    /** Signs the user in as the login endpoint does; returns the session (gsid and access_token). */
    public String login(String name) {
        synchronized (store) {
            return store.newSession(store.user(name));
        }
    }

    /** Ends every session of the user, so the app's next request meets an expired session. */
    public void expireSessions(String name) {
        synchronized (store) {
            store.endSessions(store.user(name).id);
        }
    }

    public long post(String name, String text) {
        synchronized (store) {
            return store.post(store.user(name), text, new ArrayList<String>(), 0, 0, null).id;
        }
    }

    public long comment(String name, long statusId, String text) {
        synchronized (store) {
            return store.comment(store.user(name), store.status(statusId), null, text, null).id;
        }
    }

    /** The post's comments show as floors from now on, as its author can choose. */
    public void showAsFloors(long statusId) {
        synchronized (store) {
            store.status(statusId).bulletin = 2;
        }
    }

    public void like(String name, long statusId) {
        synchronized (store) {
            store.like(store.user(name), store.status(statusId), true);
        }
    }

    public void follow(String name, String targetName) {
        synchronized (store) {
            store.follow(store.user(name), store.user(targetName), true);
        }
    }

    public long sendMessage(String fromName, String toName, String text) {
        synchronized (store) {
            return store.message(store.user(fromName), store.user(toName), text, new ArrayList<Long>()).id;
        }
    }

    /** Adds a phone model that the user's posts may show as their source; returns its id. */
    public String addDevice(String name, String model) {
        synchronized (store) {
            String id = String.valueOf(store.id());
            store.user(name).devices.put(id, model);
            return id;
        }
    }

    /** The user's next sign-ins ask for a captcha until one is answered, as after failed attempts. */
    public void requireCaptcha(String name) {
        synchronized (store) {
            store.captchaSignIns.add(name);
        }
    }

    /** The user's next sign-in asks for the code that an SMS sends to their phone. */
    public void requireSmsCode(String name) {
        synchronized (store) {
            store.signInSteps.put(name, LoginRoutes.SMS);
        }
    }

    /** The user's next sign-in asks for the dynamic code of their security token. */
    public void requireTokenCode(String name) {
        synchronized (store) {
            store.signInSteps.put(name, LoginRoutes.TOKEN);
        }
    }

    /** The code last sent to the user's phone or shown by their security token. */
    public String codeShownTo(String name) {
        synchronized (store) {
            return store.codesShown.get(name);
        }
    }

    /**
     * A web page waits for the sign-in of its QR code: the address the code holds, which the app
     * scans.
     */
    public String qrLogin() {
        synchronized (store) {
            String qr = "qr" + store.id();
            store.qrLogins.put(qr, null);
            return "https://" + LoginRoutes.PASSPORT + "/signin/qrcode/scan?qr=" + qr;
        }
    }

    /** The name of the user who confirmed the QR code of that address, null before anyone did. */
    public String qrConfirmedBy(String address) {
        synchronized (store) {
            Long uid = store.qrLogins.get(address.substring(address.indexOf("qr=") + 3));
            return uid == null ? null : store.users.get(uid).name;
        }
    }

    /** The app's update feed offers this version from now on. */
    public void offerUpdate(int versionCode, String versionName) {
        synchronized (store) {
            store.update = Store.map("versionCode", versionCode, "versionName", versionName,
                    "url", "https://" + SettingsRoutes.UPDATE + "/emore-" + versionName + ".apk");
        }
    }

    // ---- HTTP ----

    private void serve(HttpExchange exchange) throws IOException {
        String raw = exchange.getRequestURI().getRawPath();
        int slash = raw.indexOf('/', 1);
        String host = slash < 0 ? raw.substring(1) : raw.substring(1, slash);
        String path = slash < 0 ? "/" : raw.substring(slash);
        int status = 200;
        Object reply;
        try {
            Req req = new Req(exchange, host, path);
            Handler handler = routes.get(host + path);
            if (handler == null) {
                throw new ApiError(404, 404, "no such endpoint: " + host + path);
            }
            synchronized (store) {
                if (!open.contains(host + path)) {
                    req.me = authenticate(req);
                }
                reply = handler.handle(req);
            }
        } catch (ApiError e) {
            Map<String, Object> body = new LinkedHashMap<>();
            if (CN.equals(host) && e.http != 404) {
                // Read through the app's converter, which takes a 200 reply with errno as an error.
                body.put("errno", e.code);
                body.put("errmsg", e.getMessage());
            } else {
                status = e.http;
            }
            body.put("error_code", e.code);
            body.put("error", e.getMessage());
            body.put("request", path);
            reply = body;
        } catch (RuntimeException e) {
            status = 500;
            reply = Store.map("error_code", 500, "error", String.valueOf(e), "request", path);
        }
        if (reply instanceof Raw) {
            Raw r = (Raw) reply;
            if (r.location != null) {
                exchange.getResponseHeaders().set("Location", r.location);
            }
            send(exchange, r.status, r.type, r.body);
        } else {
            send(exchange, status, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Store.User authenticate(Req req) {
        String key = CN.equals(req.host) ? "gsid" : "access_token";
        String token = req.str(key);
        Store.User user = token == null ? null : store.sessionUser(token);
        if (user != null) {
            return user;
        }
        if (CN.equals(req.host)) {
            throw new ApiError(200, -100, "session expired, sign in again");
        }
        boolean none = token == null || token.isEmpty();
        throw new ApiError(401, none ? 21301 : 21327, none ? "auth failed" : "expired_token");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One request: its parameters from the query, a form body or a multipart body. */
    static final class Req {
        final String host;
        final String path;
        final Map<String, List<String>> params = new LinkedHashMap<>();
        /** Uploaded files by part name. */
        final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The Cookie header, null for none. */
        final String cookie;
        Store.User me;

        Req(HttpExchange exchange, String host, String path) throws IOException {
            this.host = host;
            this.path = path;
            this.cookie = exchange.getRequestHeaders().getFirst("Cookie");
            parseForm(exchange.getRequestURI().getRawQuery());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(exchange.getRequestBody());
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            }
        }

        String str(String key) {
            List<String> values = params.get(key);
            return values == null ? null : values.get(0);
        }

        String str(String key, String fallback) {
            String value = str(key);
            return value == null || value.isEmpty() ? fallback : value;
        }

        long num(String key) {
            String value = str(key);
            try {
                return value == null || value.isEmpty() ? 0 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                throw new ApiError(400, 400, "bad number for " + key + ": " + value);
            }
        }

        String need(String key) {
            String value = str(key);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, 400, "missing parameter " + key);
            }
            return value;
        }

        int count() {
            long count = num("count");
            return (int) (count <= 0 ? 20 : Math.min(count, 200));
        }

        int page() {
            return (int) Math.max(1, num("page"));
        }

        /** The first uploaded file, whatever its part name. */
        byte[] file() {
            if (files.isEmpty()) {
                throw new ApiError(400, 400, "missing file");
            }
            return files.values().iterator().next();
        }

        private void add(String key, String value) {
            List<String> values = params.get(key);
            if (values == null) {
                params.put(key, values = new ArrayList<>());
            }
            values.add(value);
        }

        private void parseForm(String form) throws IOException {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                add(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int at = text.indexOf(delimiter);
            while (at >= 0) {
                int start = at + delimiter.length();
                if (text.startsWith("--", start)) {
                    break;
                }
                int next = text.indexOf(delimiter, start);
                if (next < 0) {
                    break;
                }
                String part = text.substring(start + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String headers = part.substring(0, split);
                String content = part.substring(split + 4);
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") != null) {
                    files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
                } else {
                    String value = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    // A String part that went through a JSON converter arrives quoted.
                    boolean quoted = headers.contains("application/json") && value.startsWith("\"");
                    add(name, quoted ? GSON.fromJson(value, String.class) : value);
                }
                at = next;
            }
        }

        private static String attribute(String headers, String key) {
            int at = headers.indexOf(" " + key + "=\"");
            if (at < 0) {
                at = headers.indexOf(";" + key + "=\"");
            }
            if (at < 0) {
                return null;
            }
            int start = at + key.length() + 3;
            return headers.substring(start, headers.indexOf('"', start));
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
