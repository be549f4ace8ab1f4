package com.norvitix.emore.api.impl;

import b.b.h_2;

import com.norvitix.emore.api2.LoginApi;
import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.util.GsonUtils;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.emore.util.rx.RxUtils;
import com.norvitix.lib.util.Logger;

import d.h;
import d.m;

import java.io.IOException;
import java.util.Map;

import okhttp3.aa;
import okhttp3.q;
import okhttp3.s;

/**
 * Forwards most calls to WeiboCnApi or DirectMessageApi. QR confirmation is posted directly with a
 * one-off client.
 */
public class LoginApiImpl implements LoginApi {

    DirectMessageApi directMessageApi;
    WeiboCnApi weiboCnApi;

    public LoginApiImpl(DirectMessageApi directMessageApi, WeiboCnApi weiboCnApi) {
        this.directMessageApi = directMessageApi;
        this.weiboCnApi = weiboCnApi;
    }

    @Override
    public h_2<Cookie> getCookie() {
        return weiboCnApi.getCookie();
    }

    @Override
    public h_2<Token> getAccessToken(String clientId, String clientSecret, String code, String redirectUri) {
        // The grant type is fixed to the OAuth 2.0 "authorization_code" value, so callers supply
        // only the code and client details.
        return directMessageApi.getAccessToken(clientId, clientSecret, "authorization_code", code, redirectUri);
    }

    @Override
    public h_2<WeiCoLoginResponse> login(Map<String, String> params) {
        return weiboCnApi.login(params);
    }

    @Override
    public h_2<WeiboResponse> confirmQrcode(final Map<String, String> headers, final Map<String, String> params) {
        // The request is built and run inside the supplier, so nothing is sent until the returned
        // h_2 runs it.
        return RxUtils.fromSupplier(new RxUtils.Supplier<WeiboResponse>() {
            @Override
            public WeiboResponse get() throws Exception {
                aa.a_2 builder = new aa.a_2();
                // The URL is fixed here instead of coming from the shared remote interfaces.
                builder.a("https://passport.weibo.cn/signin/qrcode/confirm");
                builder.a(s.a(params));

                q.a_2 hBuilder = new q.a_2();
                // Every header entry is copied as given. An empty map adds no headers.
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    hBuilder.a(entry.getKey(), entry.getValue());
                }
                builder.a(hBuilder.a());

                aa request = builder.a();
                // A new client is created from OkHttpClientProvider on each confirmation.
                String jsonResult = OkHttpClientProvider.create(true).a(request).a().g().g();
                Logger.log(LoginApiImpl.this, jsonResult);
                // The raw body is logged before parsing, and parsing failures surface from the
                // supplier.
                return GsonUtils.fromJson(jsonResult,  WeiboResponse.class);
            }
        });
    }

    @Override
    public h_2<Cpt> getCaptcha() {
        return weiboCnApi.getCaptcha();
    }

    @Override
    public h_2<WeiboResponse> loginSmsVerify(String token, String smsCode, String phoneNo, String uid) {
        // The remote call takes phoneNo before smsCode, the reverse of this method's parameters.
        return weiboCnApi.loginSmsVerify(token, phoneNo, smsCode, uid);
    }

    @Override
    public WeiCoLoginResponse loginCall(Map<String, String> params) throws IOException {
        m<WeiCoLoginResponse> response = weiboCnApi.loginCall(params).a();
        // A failed check throws h with the response attached, so callers never get a null body for
        // an error reply.
        if (!response.c()) {
            throw new h(response);
        }
        return response.d();
    }
}
