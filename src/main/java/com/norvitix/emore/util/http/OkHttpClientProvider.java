package com.norvitix.emore.util.http;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Makes the OkHttp clients that every request of the app goes through. The system property
 * "emore.server" (for example "http://127.0.0.1:8080/") is the one setting for the server address:
 * unset, URLs go to the service's hosts as the code gives them; set, a URL
 * https://HOST/PATH?QUERY is sent as SERVER/HOST/PATH?QUERY.
 */
public class OkHttpClientProvider {

    public static final String SERVER_PROPERTY = "emore.server";

    /**
     * A new client that sends to the server address. The flag comes from the callers (true for the
     * API clients, false for pictures); no difference between the two is known.
     */
    public static OkHttpClient create(boolean api) {
        return new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        return chain.proceed(request.newBuilder().url(toServer(request.url())).build());
                    }
                })
                .build();
    }

    /**
     * The address a web page at url is loaded from; what is no http(s) URL stays as it is.
     */
    public static String toServer(String url) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        return parsed == null ? url : toServer(parsed).toString();
    }

    /**
     * The URL a request for url is sent to.
     */
    private static HttpUrl toServer(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || isServer(server, url)) {
            return url;
        }
        return server.newBuilder()
                .addPathSegment(url.host())
                .addEncodedPathSegments(url.encodedPath().substring(1))
                .encodedQuery(url.encodedQuery())
                .build();
    }

    /**
     * The service URL that a URL sent to the server address stands for, as the code wrote it.
     */
    public static String toService(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || !isServer(server, url)) {
            return url.toString();
        }
        String rest = url.encodedPath().substring(server.encodedPath().length());
        String query = url.encodedQuery();
        return "https://" + rest + (query != null ? "?" + query : "");
    }

    private static boolean isServer(HttpUrl server, HttpUrl url) {
        return server.host().equals(url.host()) && server.port() == url.port()
                && url.encodedPath().startsWith(server.encodedPath());
    }

    private static HttpUrl server() {
        String address = System.getProperty(SERVER_PROPERTY);
        return address != null ? HttpUrl.parse(address.endsWith("/") ? address : address + "/") : null;
    }
}
