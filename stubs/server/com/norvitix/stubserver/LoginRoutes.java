package com.norvitix.stubserver;

import com.norvitix.stubserver.StubServer.ApiError;
import com.norvitix.stubserver.StubServer.Raw;
import com.norvitix.stubserver.Store.User;

import java.nio.charset.Charset;
import java.util.Random;

import static com.norvitix.stubserver.StubServer.CN;

/**
 * Stand-in for the service's HTTP API server, sign-in: the captcha, SMS code or security-token code
 * that a marked name's sign-in asks for (StubServer.requireCaptcha, requireSmsCode,
 * requireTokenCode), and the QR login of a web page (qrLogin), whose confirm, sent with the app's
 * cookie (SUB=session), signs the page in as that user.
 */
final class LoginRoutes {

    static final String PASSPORT = "passport.weibo.cn";
    static final long SMS = 5011031181L;
    static final long TOKEN = 5011031072L;

    static void register(StubServer server) {
        final Store store = server.store;
        final StubServer.Handler signIn = server.route(CN, "/2/account/login");
        server.onOpen(CN, "/2/account/login", r -> {
            String name = r.str("u", r.str("username", "")).trim();
            if (store.captchaSignIns.contains(name)) {
                String cpt = r.str("cpt", "");
                if (!store.captchas.containsKey(cpt)) {
                    return Store.map("errno", 20031, "errmsg", "enter the captcha", "annotations", WritingRoutes.captcha(store));
                }
                if (!store.captchas.remove(cpt).equals(r.str("cptcode"))) {
                    return Store.map("errno", 20031, "errmsg", "wrong captcha", "annotations", WritingRoutes.captcha(store));
                }
                store.captchaSignIns.remove(name);
            }
            Long step = store.signInSteps.get(name);
            if (step != null) {
                String cpt = r.str("cpt", "");
                if (step == TOKEN && store.captchas.containsKey(cpt) && store.captchas.remove(cpt).equals(r.str("cptcode"))) {
                    store.signInSteps.remove(name);
                } else {
                    // One verification a name, with a new code each time.
                    String id = step + "_" + name;
                    String code = String.valueOf(100000 + new Random().nextInt(900000));
                    store.captchas.put(id, code);
                    store.codesShown.put(name, code);
                    return Store.map("errno", step, "errmsg", step == SMS ? "a code was sent by SMS" : "enter the token's code",
                            "annotations", Store.map("cpt", id));
                }
            }
            return signIn.handle(r);
        });
        // The app (LoginApiImpl) sends the code typed as retcode and the verification as c.
        server.onOpen(CN, "/2/account/login_smsverify", r -> {
            String id = r.str("c", "");
            if (!id.startsWith(SMS + "_") || !r.str("retcode", "").equals(store.captchas.get(id))) {
                throw new ApiError(400, 400, "wrong code");
            }
            store.captchas.remove(id);
            store.signInSteps.remove(id.substring(id.indexOf('_') + 1));
            return Store.map("result", true);
        });

        server.onOpen(PASSPORT, "/signin/qrcode/scan", r -> {
            String qr = pending(store, r.need("qr"));
            String page = "<html><body><form>" + hidden("qr", qr) + hidden("time", String.valueOf(System.currentTimeMillis()))
                    + hidden("token", token(qr)) + hidden("u", "web") + "</form></body></html>";
            return new Raw(200, "text/html; charset=GB2312", page.getBytes(Charset.forName("GB2312")), null);
        });
        server.onOpen(PASSPORT, "/signin/qrcode/confirm", r -> {
            String qr = pending(store, r.need("qr"));
            if (!token(qr).equals(r.str("token"))) {
                throw new ApiError(400, 400, "the code is not valid");
            }
            String cookie = r.cookie == null ? "" : r.cookie;
            User user = cookie.startsWith("SUB=") ? store.sessionUser(cookie.substring(4)) : null;
            if (user == null) {
                throw new ApiError(400, 21301, "sign in first");
            }
            store.qrLogins.put(qr, user.id);
            return Store.map("retcode", 20000000, "msg", "ok");
        });
    }

    /** qr, when a web page waits for it to be confirmed. */
    private static String pending(Store store, String qr) {
        if (!store.qrLogins.containsKey(qr) || store.qrLogins.get(qr) != null) {
            throw new ApiError(400, 400, "the code has expired");
        }
        return qr;
    }

    private static String token(String qr) {
        return Integer.toHexString(qr.hashCode());
    }

    private static String hidden(String id, String value) {
        return "<input id=\"" + id + "\" type=\"hidden\" value=\"" + value + "\"/>";
    }
}
