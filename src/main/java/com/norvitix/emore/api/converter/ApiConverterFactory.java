/*
 * Retrofit asks this factory once per service method for a converter of the declared reply type,
 * and for converters of String request parts. A reply is parsed to a Gson tree first, so that one
 * tree can be checked for error fields and then decoded as the requested type without reading the
 * stream twice. Other request types get no converter here.
 */
package com.norvitix.emore.api.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.bean.response.WeiboResponse;
import com.norvitix.emore.util.GsonUtils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Reads replies with Gson, and turns a reply that carries an error code (errno or error_code)
 * into an ApiException whatever type was asked for. A String request part is sent as plain text.
 */
public class ApiConverterFactory extends Converter.Factory {

    private static final MediaType TEXT = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        final Gson gson = GsonUtils.getGson();
        // The adapter is looked up once, when Retrofit builds the converter, and is reused for
        // every reply of that method.
        final TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new Converter<ResponseBody, Object>() {
            @Override
            public Object convert(ResponseBody body) throws IOException {
                try {
                    JsonElement json = new JsonParser().parse(body.charStream());
                    if (json.isJsonObject()) {
                        JsonObject object = json.getAsJsonObject();
                        // Only an object reply is checked, so an array or plain value goes
                        // straight to the adapter. A reply with either key is decoded as
                        // WeiboResponse; if that response reports success, the same tree is
                        // decoded as the requested type like any other reply.
                        if (object.has("errno") || object.has("error_code")) {
                            WeiboResponse response = gson.fromJson(object, WeiboResponse.class);
                            if (!response.isSuccessful()) {
                                throw new ApiException(response);
                            }
                        }
                    }
                    return adapter.fromJsonTree(json);
                } finally {
                    // The body is closed whether decoding succeeds, fails or throws ApiException.
                    body.close();
                }
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type != String.class) {
            // Null tells Retrofit to try the next converter factory for this type.
            return null;
        }
        return new Converter<String, RequestBody>() {
            @Override
            public RequestBody convert(String value) {
                return RequestBody.create(TEXT, value);
            }
        };
    }
}
