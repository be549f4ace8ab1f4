/*
 * Performs a QR-code login confirmation in two steps. start() fetches the page at url, reusing a
 * cookie saved in the default preferences when one exists, and scrapes its hidden form inputs.
 * Only when exactly the four expected fields are found are they kept in formParams, and a Referer
 * is added to headers. checkLogin() then sends formParams with headers through LoginApi, so it
 * must run only after start() has succeeded. The view is told about each stage through LoadView.
 */
package com.norvitix.emore.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.norvitix.emore.api.rx.ErrorMessages;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.api.rx.MainScheduler;
import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.ui.view.LoadView;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.emore.util.rx.SubscriberAdapter;
import com.norvitix.lib.util.SharedPrefsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QrLoginPresenter extends BasePresenter {

    private LoadView view;
    private LoginApi service;

    private String url;
    private Context context;
    /**
     * Hidden-input id/value pairs scraped from the page. It stays null until loadLoginParams
     * accepts a complete set, and checkLogin sends it as the form data.
     */
    private Map<String, String> formParams;
    /**
     * Extra headers for checkLogin. Cookie and User-Agent are added when a saved cookie exists,
     * and Referer once the parameters are accepted.
     */
    private Map<String, String> headers;

    public QrLoginPresenter(Context context, String url, LoginApi service, LoadView view) {
        this.service = service;
        this.url = url;
        this.view = view;
        this.context = context;
        headers = new HashMap<>(2);
    }

    private void loadLoginParams() {
        addDisposable(RxUtils.fromSupplier(new RxUtils.Supplier<HashMap<String, String>>() {
            @Override
            public HashMap<String, String> get() throws Exception {
                return loadParams();
            }

            public HashMap<String, String> loadParams() throws Exception {
                okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                builder.url(url);

                final String COOKIE_KEY = "cookie_obj";

                // A missing or empty stored string skips the cookie block. The page is then
                // requested without Cookie or User-Agent headers, and headers stays empty until
                // Referer is added.
                String cookieStr = new SharedPrefsManager(context).getDefaultPrefs()
                        .getString(COOKIE_KEY, null);

                if (!TextUtils.isEmpty(cookieStr)) {
                    Cookie cookie = GsonUtils.fromJson(cookieStr, Cookie.class);
                    if (cookie != null) {
                        // Headers.of replaces any headers already on the builder. The same two
                        // values are also put into the headers map so the later confirm request
                        // carries the same cookie and user agent.
                        builder.headers(okhttp3.Headers.of(
                                "Cookie", cookie.cookie.get(".weibo.cn"),
                                "User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 10_2_1 like Mac OS X) "
                                        + "AppleWebKit/602.4.6 (KHTML, like Gecko) "
                                        + "Mobile/14D27 Weibo (iPhone9,2__weibo__7.3.0__iphone__os10.2.1)"));

                        headers.put("Cookie", cookie.cookie.get(".weibo.cn"));
                        headers.put("User-Agent", "Mozilla/5.0 (iPhone; CPU iPhone OS 10_2_1 like Mac OS X) "
                                        + "AppleWebKit/602.4.6 (KHTML, like Gecko) "
                                        + "Mobile/14D27 Weibo (iPhone9,2__weibo__7.3.0__iphone__os10.2.1)");
                    }
                }
                okhttp3.Request request = builder.build();

                // execute() is a blocking call; a network failure is thrown out of the supplier
                // and reaches onError below.
                okhttp3.ResponseBody response = OkHttpClientProvider
                        .create(true).newCall(request).execute().body();

                // The body bytes are decoded as GB2312 rather than with the charset declared by
                // the response.
                String result = new String(response.bytes(), "gb2312");
                // Group 1 captures the input id and group 2 its value. Only inputs written with
                // exactly this attribute order, quoting and self-closing form are matched.
                Pattern pattern = Pattern.compile("<input id=\"(.*?)\" type=\"hidden\" value=\"" +
                        "(.*?)\"/>");
                Matcher matcher = pattern.matcher(result);
                HashMap<String, String> params = new HashMap<String, String>();
                while (matcher.find()) {
                    // Inputs with an empty value are dropped, so such a field counts as missing in
                    // the size check below. A repeated id keeps its last non-empty value.
                    if (!TextUtils.isEmpty(matcher.group(2)))
                        params.put(matcher.group(1), matcher.group(2));
                }
                return params;
            }
        }).compose(IoScheduler.<HashMap<String, String>>get()).compose(MainScheduler.<HashMap<String, String>>get())
                .subscribeWith(new SubscriberAdapter<HashMap<String, String>>() {
                    @Override
                    public void onError(Throwable e) {
                        view.showError("请求失败，请重新扫描");
                    }

                    public void onParams(HashMap<String, String> params) {
                        // Acceptance needs exactly four entries and all of qr, time, token and u.
                        // For example, a page with a fifth non-empty hidden input is rejected even
                        // though the four keys are present.
                        if (params.size() == 4 && params.containsKey("qr") && params.containsKey("time")
                                && params.containsKey("token") && params.containsKey("u")) {
                            view.showLoadingStart();
                            formParams = params;
                            // The Referer is the scanned url itself, and it is added only on this
                            // accepted path.
                            headers.put("Referer", url);

                        } else {
                            view.showError("请求失败，请重新扫描");
                        }
                    }

                    @Override
                    public void onNext(HashMap<String, String> o) {
                        onParams(o);
                    }
                }));
    }

    public void onAttach() {

    }

    @Override
    public void start() {
        loadLoginParams();

    }

    public void checkLogin() {
        // formParams is whatever the last accepted loadLoginParams stored; before that it is still
        // null.
        addDisposable(service.confirmQrcode(formParams, headers)
                .compose(IoScheduler.<WeiboResponse>get())
                .compose(MainScheduler.<WeiboResponse>get())
                .subscribeWith(new ErrorMessages<WeiboResponse>(view) {

                    @Override
                    protected boolean onResponseError(WeiboResponse errorResponse, String msg) {
                        view.showError("二维码失效，请刷新后重试");
                        return true;
                    }

                    @Override
                    public void onNext(WeiboResponse o) {
                        onLoginSuccess(o);
                    }

                    public void onLoginSuccess(WeiboResponse weiboResponse) {
                        // showLoadingEnd is the only success signal; the response body is not
                        // inspected.
                        QrLoginPresenter.this.view.showLoadingEnd();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                }));
    }
}
