/*
 * Declares the sign-in steps: getting a cookie, exchanging an authorization code for a token,
 * logging in with form parameters, confirming a QR sign-in, fetching a Cpt, and SMS verification.
 */
package com.norvitix.emore.api2;

import io.reactivex.Observable;

import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;

import java.io.IOException;
import java.util.Map;

public interface LoginApi {

    Observable<Cookie> getCookie();

    Observable<Token> getAccessToken(String clientId, String clientSecret, String code, String redirectUri);

    Observable<WeiCoLoginResponse> login(Map<String, String> params);

    /**
     * params are copied one by one into the form body, and headers are set on the request.
     */
    Observable<WeiboResponse> confirmQrcode(Map<String, String> params, Map<String, String> headers);

    Observable<Cpt> getCaptcha();

    Observable<WeiboResponse> loginSmsVerify(String token, String smsCode, String phone, String id);

    /**
     * Unlike the other calls this one is synchronous. It blocks, throws IOException on network
     * failure, and throws HttpException on a non-2xx reply.
     */
    WeiCoLoginResponse loginCall(Map<String, String> params) throws IOException;
}
