/*
 * Implements LoginApi with two Retrofit clients. The token exchange goes through DirectMessageApi
 * and the other calls go through WeiboCnApi. confirmQrcode instead builds a raw OkHttp form POST
 * itself and parses the reply with Gson. loginCall runs synchronously on the calling thread.
 * Failures surface as ApiException for a refused QR confirmation and as HttpException for a
 * non-2xx login reply.
 */
package com.norvitix.emore.api.impl;

import io.reactivex.Observable;

import com.norvitix.emore.api.rx.ApiException;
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

import retrofit2.HttpException;
import retrofit2.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

public class LoginApiImpl implements LoginApi {

    DirectMessageApi directMessageApi;
    WeiboCnApi weiboCnApi;

    public LoginApiImpl(DirectMessageApi directMessageApi, WeiboCnApi weiboCnApi) {
        this.directMessageApi = directMessageApi;
        this.weiboCnApi = weiboCnApi;
    }

    @Override
    public Observable<Cookie> getCookie() {
        return weiboCnApi.getCookie();
    }

    @Override
    public Observable<Token> getAccessToken(String clientId, String clientSecret, String code, String redirectUri) {
        // The grant type is always authorization_code, as in the standard OAuth code exchange.
        // code and redirectUri are forwarded as given.
        return directMessageApi.getAccessToken(clientId, clientSecret, "authorization_code", code, redirectUri);
    }

    @Override
    public Observable<WeiCoLoginResponse> login(Map<String, String> params) {
        return weiboCnApi.login(params);
    }

    @Override
    public Observable<WeiboResponse> confirmQrcode(final Map<String, String> params, final Map<String, String> headers) {
        // The request is built and run inside the supplier, so nothing is sent until the returned
        // Observable runs it.
        return RxUtils.fromSupplier(new RxUtils.Supplier<WeiboResponse>() {
            @Override
            public WeiboResponse get() throws Exception {
                Request.Builder builder = new Request.Builder();
                builder.url("https://passport.weibo.cn/signin/qrcode/confirm");
                // The caller's map becomes the whole header set of this request.
                builder.headers(Headers.of(headers));

                FormBody.Builder formBuilder = new FormBody.Builder();
                // Every form entry is copied as given. An empty map adds no fields.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
                builder.post(formBuilder.build());

                Request request = builder.build();
                // execute() blocks, so the work happens on whichever scheduler subscribes. OkHttp
                // does not throw on an error status, so the body is read into a string either way.
                String jsonResult = OkHttpClientProvider.create(true).newCall(request).execute().body().string();
                Logger.log(LoginApiImpl.this, jsonResult);
                // The parsed body, not the HTTP status, decides success. An error reply with a
                // JSON body therefore reaches the isSuccessful check below.
                WeiboResponse response = GsonUtils.fromJson(jsonResult, WeiboResponse.class);
                // A refusal fails the call, as the converter of the other calls makes it do.
                if (!response.isSuccessful()) {
                    throw new ApiException(response);
                }
                return response;
            }
        });
    }

    @Override
    public Observable<Cpt> getCaptcha() {
        return weiboCnApi.getCaptcha();
    }

    @Override
    public Observable<WeiboResponse> loginSmsVerify(String token, String smsCode, String phoneNo, String uid) {
        // The interface takes smsCode before phoneNo, but the client takes phoneNo first, so the
        // two are swapped here.
        return weiboCnApi.loginSmsVerify(token, phoneNo, smsCode, uid);
    }

    @Override
    public WeiCoLoginResponse loginCall(Map<String, String> params) throws IOException {
        // execute() runs the call synchronously on the calling thread, so on Android this must not
        // be called from the main thread.
        Response<WeiCoLoginResponse> response = weiboCnApi.loginCall(params).execute();
        // A failed check throws HttpException with the response attached, so callers never get a null body for
        // an error reply.
        if (!response.isSuccessful()) {
            throw new HttpException(response);
        }
        return response.body();
    }
}
