/*
 * Builds the OkHttp-backed API clients for two Weibo hosts, each with an interceptor that adds
 * common parameters to every outgoing request. createWeiboApi wires in WeiboComInterceptor, which
 * appends source, from and an access token taken from the account session. createLoginApi wires in
 * WeiboCnInterceptor, which adds a gsid from the login cache and a sign from WeiboSecurity, then
 * wraps the service in a dynamic proxy. The proxy moves Observable results of WeiboResponse
 * subclasses onto the IO scheduler and retries them once after errno -100, first marking that
 * account's cached login stale. The context and account given to the constructor are shared by
 * every client, interceptor and retry the module builds.
 */
package com.norvitix.emore.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import com.norvitix.crash.CrashReporter;
import com.norvitix.emore.EMApplication;
import com.norvitix.emore.SettingsPrefs;
import com.norvitix.emore.UserAgentConfig;
import com.norvitix.emore.WeiCoLoginCache;
import com.norvitix.emore.WeiboSecurity;
import com.norvitix.emore.account.Account;
import com.norvitix.emore.api.DirectMessageApi;
import com.norvitix.emore.api.WeiboCnApi;
import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.api.rx.IoScheduler;
import com.norvitix.emore.bean.account.Token;
import com.norvitix.emore.bean.response.WeiCoLoginResponse;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.util.http.OkHttpClientProvider;
import com.norvitix.lib.util.Logger;
import com.norvitix.lib.util.SharedPrefsManager;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetworkModule {


    /**
     * Handed to each interceptor; WeiboCnInterceptor casts its application context to
     * EMApplication.
     */
    private Context context;
    /**
     * May be null; interceptors then add no token, or an empty gsid and sign, and the retry uses
     * account id 0.
     */
    private Account accountSession;

    public NetworkModule(Context context , Account accountSession) {
        this.accountSession = accountSession;
        this.context = context;
    }

    /**
     * Each call builds a new client from the provider's base with 10-second read and write and
     * 5-second connect timeouts; nothing is cached here.
     */
    DirectMessageApi createWeiboApi() {
        OkHttpClient client =
                OkHttpClientProvider.create(true)
                        .newBuilder()
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(new WeiboComInterceptor(context, accountSession))
                .build();
        return DirectMessageApi.DirectMessageApiFactory.createService(client);
    }

    /**
     * Uses the same timeouts as createWeiboApi, but returns a proxy around the service rather than
     * the service itself.
     */
    WeiboCnApi createLoginApi() {
        OkHttpClient client =
                OkHttpClientProvider.create(true)
                        .newBuilder()
                        .readTimeout(10, TimeUnit.SECONDS)
                        .writeTimeout(10, TimeUnit.SECONDS)
                        .connectTimeout(5, TimeUnit.SECONDS)
                        .addInterceptor(new WeiboCnInterceptor(context, accountSession))
                        .build();

        // The real service; the proxy below forwards every call to it.
        final WeiboCnApi weiboCnApi = WeiboCnApiFactoryHolder.create(client);

        // Calls returning Observable of a WeiboResponse type get the scheduler and a retry on errno -100
        return (WeiboCnApi) Proxy.newProxyInstance(WeiboCnApi.class.getClassLoader(),
                new Class[]{WeiboCnApi.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The real method runs for every call, and only its result may be wrapped;
                        // an exception it throws arrives wrapped by reflection.
                        Object result = method.invoke(weiboCnApi, args);
                        // The generic return type is needed because getReturnType would erase
                        // Observable<T> to Observable and lose T.
                        Type returnType = method.getGenericReturnType();
                        if (returnType instanceof ParameterizedType) {
                            ParameterizedType responseType = (ParameterizedType) returnType;
                            Type rawType = responseType.getRawType();
                            // Only the first type argument is read; for Observable<X> it is X,
                            // which passes isWeiboResponse only if X extends WeiboResponse.
                            Type type = responseType.getActualTypeArguments()[0];
                            // A type argument that is itself parameterized, such as List<X>, is
                            // not a Class, so that result is returned untouched.
                            if (rawType == Observable.class && type instanceof Class && isWeiboResponse((Class) type)) {
                                // compose applies the IoScheduler transformer before retryWhen,
                                // and the retry allows at most 1 attempt after a 10 ms delay.
                                result = ((Observable) result).compose(IoScheduler.get())
                                        .retryWhen(new RetryWithDelay(context, accountSession != null ? accountSession.getUid() : 0, 1, 10));
                            } else if (rawType == retrofit2.Call.class && type instanceof Class && isWeiboResponse((Class) type)) {
                            }
                        }

                        // Any other return type, including non-generic ones and retrofit2.Call,
                        // goes back exactly as the real service returned it.
                        return result;
                    }
                });
    }

    /**
     * Holds the one call that builds the underlying WeiboCnApi from the configured client.
     */
    private static final class WeiboCnApiFactoryHolder {
        static WeiboCnApi create(OkHttpClient client) {
            return WeiboCnApi.WeiboCnApiFactory.createService(client);
        }
    }

    /**
     * Walks the superclass chain: for C extends B extends WeiboResponse it checks C, then B, then
     * finds WeiboResponse and returns true; reaching Object and then null returns false.
     * Interfaces are not checked.
     */
    private static boolean isWeiboResponse(Class clazz) {
        boolean result;
        if (clazz == WeiboResponse.class) {
            result = true;
        } else {
            Class superClazz = clazz.getSuperclass();
            if (superClazz != null) {
                result = isWeiboResponse(superClazz);
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Used with retryWhen: each error from the source arrives on attempts, and returning a timer
     * resubscribes when it fires, while returning an error ends the stream.
     */
    public static class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {

        /**
         * Counts every error this instance sees and is never reset, so one instance allows at most
         * maxRetries retries in total.
         */
        private int retryCount;
        private final int maxRetries;
        private final int retryDelayMillis;
        private Context context;
        private long accountId;

        /**
         * Stores the application context rather than the one passed in.
         */
        public RetryWithDelay(Context context, long accountId, final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.context = context.getApplicationContext();
            this.accountId = accountId;
        }

        /**
         * Leaves context null and accountId 0, so a -100 retry marks the cache entry for id 0
         * stale.
         */
        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) throws Exception {
            return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
                @Override
                public ObservableSource<?> apply(Throwable throwable) throws Exception {
                    // Pre-increment: with maxRetries 1, the first error makes retryCount 1 and may
                    // retry, and the second makes it 2 and falls through to the error. The count
                    // rises even for errors that are not retried.
                    if (++retryCount <= maxRetries && throwable instanceof ApiException) {
                        ApiException apiException = ((ApiException) throwable);
                        if (apiException.error != null) {
                            // Only errno -100 retries; other API errors and throwables that are
                            // not ApiException, such as IOException, fail at once.
                            if (-100L == apiException.error.errno) {
                                // Marked before the delay, so the cache entry is stale before the
                                // request is resubscribed.
                                WeiCoLoginCache.getInstance().markStale(accountId);
                                return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                            }
                        }
                    }
                    // No retry: pass the error along.
                    return Observable.error(throwable);
                }
            });
        }
    }

    /**
     * Runs the subclass rewrite before proceeding down the chain, so every request the client
     * sends carries the rewritten URL or body.
     */
    public static abstract class BaseInterceptor implements Interceptor {

        Account accountSession;
        Context context;

        public BaseInterceptor(Context context, Account accountSession) {
            this.accountSession = accountSession;
            this.context = context;
        }

        protected abstract Request rewriteRequest(Request request);

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Logger.debug(this , this.toString());

            // rewriteRequest must return a non-null request, since its result goes straight to
            // proceed.
            Request request = rewriteRequest(chain.request());
            if (Logger.DEBUG) {
                Logger.debug("NetworkModule", "request start:  %s  url: %s",
                        System.currentTimeMillis(), request.url().encodedPath());
            }
            // The timings logged before and after bracket the whole downstream call, including
            // network time and any later interceptors.
            Response response = chain.proceed(request);

            if (Logger.DEBUG) {
                Logger.info("NetworkModule", "request end: " + System.currentTimeMillis());
            }

            return response;
        }

    }

    /**
     * Adds source, from and access_token to api.weibo.com requests, choosing the account token by
     * URL.
     */
    public static class WeiboComInterceptor extends BaseInterceptor {

        /**
         * Public and mutable; isUploadUrl reads it on every request, so an entry added elsewhere
         * also switches a URL to accountSession.token.
         */
        public final static List<String> urls = new ArrayList<>(5);

        static {
            urls.add("https://api.weibo.com/2/statuses/upload_url_text.json");
            urls.add("https://api.weibo.com/2/statuses/update.json");
            urls.add("https://api.weibo.com/2/comments/create.json");
            urls.add("https://api.weibo.com/2/statuses/repost.json");
            urls.add("https://api.weibo.com/2/comments/reply.json");
        }

        public WeiboComInterceptor(Context context, Account accountSession) {
            super(context, accountSession);
        }

        @Override
        protected Request rewriteRequest(Request request) {
            RequestBody requestBody = request.body();
            String access_token;
            // Listed URLs use accountSession.token and all others use sinaToken; if either token
            // is null, no access_token is added.
            if (isUploadUrl(OkHttpClientProvider.toService(request.url()))) {
                access_token = accountSession != null ? getAccessToken(accountSession.token) : null;
            } else {
                access_token = accountSession != null ? getAccessToken(accountSession.sinaToken) : null;
            }

            // GET carries the parameters in the query, a form body gets them after its existing
            // fields, and a multipart body gets them as leading parts. Any other body is sent
            // unchanged.
            if ("GET".equals(request.method())) {
                HttpUrl.Builder urlBuilder = request.url().newBuilder();
                if (!TextUtils.isEmpty("YOUR_OPEN_API_APP_KEY")) {
                    urlBuilder.addQueryParameter("source", "YOUR_OPEN_API_APP_KEY");
                }

                if (!TextUtils.isEmpty("1055095010")) {
                    urlBuilder.addQueryParameter("from", "1055095010");
                }

                if (!TextUtils.isEmpty(access_token)) {
                    urlBuilder.addQueryParameter("access_token", access_token);
                }
                request = request.newBuilder().url(urlBuilder.build()).build();
            } else if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                // FormBody is immutable, so the fields are copied into a new builder; name(i) and
                // value(i) are decoded, and the builder encodes them again.
                FormBody.Builder formBuilder = new FormBody.Builder ();
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                }

                if (!TextUtils.isEmpty("YOUR_OPEN_API_APP_KEY")) {
                    formBuilder.add("source", "YOUR_OPEN_API_APP_KEY");
                }

                if (!TextUtils.isEmpty("1055095010")) {
                    formBuilder.add("from", "1055095010");
                }

                if (!TextUtils.isEmpty(access_token)) {
                    formBuilder.add("access_token", access_token);
                }

                FormBody formBody2 = formBuilder.build();
                // post() sets the method to POST, whatever method the original request used.
                request = request.newBuilder().post(formBody2).build();
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                // Keeps the original multipart type so the content type matches; the builder makes
                // a new boundary.
                builder.setType(multipartBody.type());

                // These parts are added before the copied ones, so they come first in the body.
                if (!TextUtils.isEmpty(access_token)) {
                    builder.addFormDataPart("access_token", access_token);
                }

                if (!TextUtils.isEmpty("YOUR_OPEN_API_APP_KEY")) {
                    builder.addFormDataPart("source", "YOUR_OPEN_API_APP_KEY");
                }

                if (!TextUtils.isEmpty("1055095010")) {
                    builder.addFormDataPart("from", "1055095010");
                }

                for (MultipartBody.Part part : multipartBody.parts()) {
                    builder.addPart(part);
                }
                MultipartBody multipartBody2 = builder.build();
                request = request.newBuilder().post(multipartBody2).build();
            }
            return request;
        }

        private static String getAccessToken(Token token) {
            return token != null? token.access_token : null;
        }

        /**
         * Substring match, so any URL that contains a listed one also counts.
         */
        private static boolean isUploadUrl(String url) {
            for (String u : urls) {
                if (url.contains(u)) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Adds gsid, sign and client parameters to api.weibo.cn requests, except the login URL, which
     * is sent unchanged.
     */
    public static class WeiboCnInterceptor extends BaseInterceptor {

        private final static List<String> loginUrls = new ArrayList<>(1);
        private final static List<String> statusUrls = new ArrayList<>(1);

        static {
            loginUrls.add("https://api.weibo.cn/2/account/login");
            statusUrls.add("https://api.weibo.cn/2/statuses/send");
            statusUrls.add("https://api.weibo.cn/2/comments/create");
            statusUrls.add("https://api.weibo.cn/2/statuses/repost");
            statusUrls.add("https://api.weibo.cn/2/comments/reply");
            statusUrls.add("https://api.weibo.cn/2/like/set_like");
            statusUrls.add("https://api.weibo.cn/2/like/update");
        }

        public WeiboCnInterceptor(Context context, Account accountSession) {
            super(context, accountSession);
        }

        /**
         * Same substring matching as isLoginUrl; a status URL gets a different source value.
         */
        private static boolean isStatusUrl(String url) {
            for (String u : statusUrls) {
                if (url.contains(u)) {
                   return true;
                }
            }
            return false;
        }

        private static boolean isLoginUrl(String url) {
            for (String u : loginUrls) {
                if (url.contains(u)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected Request rewriteRequest(Request request) {
            String url = OkHttpClientProvider.toService(request.url());
            if (!isLoginUrl(url)) {
                try {
                    if (accountSession != null) {
                        // A ClassCastException here is caught below, so the request goes out
                        // without the added parameters.
                        EMApplication emApplication = (EMApplication) context.getApplicationContext();
                        WeiCoLoginResponse loginResponse = WeiCoLoginCache.getInstance().getLoginResponse(emApplication, accountSession.getUid());
                        // A missing cached login gives an empty gsid rather than skipping the
                        // parameters.
                        String gsid = loginResponse != null ? loginResponse.gsid : "";
                        String uid = String.valueOf(accountSession.getUid());
                        WeiboSecurity weiboSecurity = WeiboSecurity.getInstance();
                        // The sign is computed from the uid as a string; uid 123 gives
                        // calculateSign("123").
                        String code = weiboSecurity.calculateSign(uid);
                        if (Logger.DEBUG) {
                            Logger.debug(this, "decode code %s gsid %s", code, TextUtils.isEmpty(gsid) ? "" : "***");
                        }
                        // A sign equal to the uid counts as a failed computation; the exception is
                        // caught below, and the request is sent without the added parameters.
                        if (uid.equals(code)) {
                            throw new RuntimeException("数据加密无效");
                        }

                        String source;
                        String from;
                        String c;
                        c = "android";
                        // Status URLs containing both "cpt" and "cptcode" get one source and from
                        // pair; other status URLs depend on the download-original setting; every
                        // other URL gets an empty source.
                        if (isStatusUrl(url)) {
                            if (url.contains("cpt") && url.contains("cptcode")) {
                                source = "YOUR_CPT_APP_KEY";
                                from = "1073095010";
                            } else {
                                if (SettingsPrefs.isDownloadOriginal(context)) {
                                    source = "";
                                    from = "1079295010";
                                } else {
                                    source = "YOUR_STATUS_APP_KEY";
                                    from = "1079295010";
                                }
                            }
                        } else {
                            source = "";
                            from = "1079295010";
                        }
                        request = addCommonParams(request, gsid, code, c, source, from);
                    } else {
                        // With no account, the parameters are still added, with empty gsid, sign
                        // and source.
                        request = addCommonParams(request, "", "", "android", "", "1079295010");
                    }
                } catch (Exception e) {
                    // Both catch branches report the failure and fall through, returning the
                    // request exactly as it came in; Errors are caught as well, so a failure in
                    // the signing code does not abort the request.
                    Logger.debug(this, "decode code error : " + e.getMessage());
                    CrashReporter.report(e);
                } catch (Error error) {
                    Logger.debug(this , "decode code error : " + error.getMessage());
                    CrashReporter.report(error);
                }
            }
            return request;
        }

        /**
         * Unlike WeiboComInterceptor, the common parameters go into the query string for every
         * method, and form and multipart bodies get most of them a second time.
         */
        private Request addCommonParams(Request request, String gsid, String sign, String c, String source, String from) {
            RequestBody requestBody = request.body();

            HttpUrl.Builder urlBuilder = request.url().newBuilder();
            urlBuilder.addQueryParameter("source", source);
            urlBuilder.addQueryParameter("from", from);
            urlBuilder.addQueryParameter("c", c);
            urlBuilder.addQueryParameter("s", sign);
            urlBuilder.addQueryParameter("gsid", gsid);
            urlBuilder.addQueryParameter("ua", UserAgentConfig.USER_AGENT);
            urlBuilder.addQueryParameter("lang", "zh_CN");

            // Picks one oldwm value from the first user-agent substring that matches, checked in
            // this order; anything unmatched gets the default.
            if (UserAgentConfig.USER_AGENT.contains("OnePlus")) {
                //一加手机
                urlBuilder.addQueryParameter("oldwm", "14038_0004");
            } else if (UserAgentConfig.USER_AGENT.contains("Meizu")) {
                //魅族
                urlBuilder.addQueryParameter("oldwm", "9848_0009");
            } else if (UserAgentConfig.USER_AGENT.contains("OPPO")) {
                //OPPO
                urlBuilder.addQueryParameter("oldwm", "9847_0002");
            } else if (UserAgentConfig.USER_AGENT.contains("SMARTISAN") || UserAgentConfig.USER_AGENT.contains("smartisan")) {
                //锤子
                urlBuilder.addQueryParameter("oldwm", "14010_0013");
            } else if (UserAgentConfig.USER_AGENT.contains("ZUK")) {
                //ZUK
                urlBuilder.addQueryParameter("oldwm", "20003_0002");
            } else {
                //其他手机
                urlBuilder.addQueryParameter("oldwm", "3333_1001");
            }


            // v_p and v_f are added only to GET requests.
            if ("GET".equals(request.method())) {
                urlBuilder.addQueryParameter("v_p", "56");
                urlBuilder.addQueryParameter("v_f", "2");

                request = request.newBuilder().url(urlBuilder.build()).build();
            } else if (requestBody instanceof FormBody) {
                FormBody formBody = (FormBody) requestBody;
                FormBody.Builder formBuilder = new FormBody.Builder();
                for (int i = 0; i < formBody.size(); i++) {
                    formBuilder.add(formBody.name(i), formBody.value(i));
                }

                formBuilder.add("source", source);
                formBuilder.add("from", from);
                formBuilder.add("gsid", gsid);
                formBuilder.add("s", sign);
                formBuilder.add("c", c);
                formBuilder.add("ua" ,  UserAgentConfig.USER_AGENT);
                formBuilder.add("lang", "zh_CN");

                // Read from shared preferences on every form request; phone_id is added only to
                // form bodies, and only when the stored id is non-empty.
                SharedPrefsManager sharedPrefsManager = new SharedPrefsManager(context);
                SharedPreferences sharedPreferences = sharedPrefsManager.getPrefs("public_sp_file_name");
                String deviceId = sharedPreferences.getString("device_id", null);
                if (!TextUtils.isEmpty(deviceId)) {
                    formBuilder.add("phone_id" , deviceId);
                }

                FormBody formBody2 = formBuilder.build();
                // Both the new URL and the new form body replace the originals.
                request = request.newBuilder().url(urlBuilder.build()).post(formBody2).build();
            } else if (requestBody instanceof MultipartBody) {
                MultipartBody multipartBody = (MultipartBody) requestBody;
                MultipartBody.Builder builder = new MultipartBody.Builder();
                builder.setType(multipartBody.type());

                builder.addFormDataPart("source", source);
                builder.addFormDataPart("from", from);
                builder.addFormDataPart("gsid", gsid);
                builder.addFormDataPart("s", sign);
                builder.addFormDataPart("c", c);
                builder.addFormDataPart("ua",  UserAgentConfig.USER_AGENT);
                builder.addFormDataPart("lang", "zh_CN");

                for (MultipartBody.Part part : multipartBody.parts()) {
                    builder.addPart(part);
                }
                MultipartBody multipartBody2 = builder.build();
                request = request.newBuilder().url(urlBuilder.build()).post(multipartBody2).build();
            } else if (requestBody != null && requestBody.contentType() != null && "application/octet-stream".equals(requestBody.contentType().toString())) {
                request= request.newBuilder().url(urlBuilder.build()).build();
            }
            return request;
        }

    }
}
