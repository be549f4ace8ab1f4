package com.norvitix.emore.api2;

import b.b.h_2;

import com.norvitix.emore.bean.Cookie;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.Cpt;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;

import java.io.IOException;
import java.util.Map;

public interface LoginApi {

    h_2<Cookie> getCookie();

    /**
     * Exchanges an authorization code for a token. The OAuth grant type is fixed by the
     * implementation.
     */
    h_2<Token> getAccessToken(String clientId, String clientSecret, String code, String redirectUri);

    h_2<WeiCoLoginResponse> login(Map<String, String> params);

    /**
     * headers are copied one by one onto the request, and body supplies the request content.
     */
    h_2<WeiboResponse> confirmQrcode(Map<String, String> headers, Map<String, String> body);

    h_2<Cpt> getCaptcha();

    /**
     * Argument order here differs from the remote call, which takes the phone before the code.
     */
    h_2<WeiboResponse> loginSmsVerify(String token, String smsCode, String phone, String id);

    /**
     * Blocking form of login: it returns the body or throws when the response fails its check.
     */
    WeiCoLoginResponse loginCall(Map<String, String> params) throws IOException;
}
