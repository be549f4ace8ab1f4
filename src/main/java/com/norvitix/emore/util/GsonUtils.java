/*
 * Provides one shared Gson that reads dates in two text patterns and tolerates type mismatches in
 * incoming JSON. A factory wraps non-String types in SafeTypeAdapter. The wrapper delegates to the
 * adapter Gson would otherwise pick and, on certain read failures, skips the bad value and yields
 * null so the rest of the document still parses. Dates go through DateTypeAdapter, which writes
 * one pattern and reads either.
 */
package com.norvitix.emore.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GsonUtils {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapterFactory(TypeAdapters.newFactory(Date.class, new DateTypeAdapter()))
            .registerTypeAdapterFactory(new TypeAdapterFactory() {
                @Override
                public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                    // Strings are left to Gson's own adapter; other types reaching this factory
                    // get a wrapper keyed by their TypeToken.
                    if (type.getRawType() != String.class) {
                        return new SafeTypeAdapter<T>(this, type);
                    }
                    return null;
                }
            }).create();

    public static Gson getGson() {
        return gson;
    }

    public static  <T> T fromJson(String json, Class<T> classZ){
        return gson.fromJson(json, classZ);
    }

    public static  <T> T fromJson(String json, Type type){
        return gson.fromJson(json, type);
    }

    public static String toJson(Object data) {
        return gson.toJson(data);
    }

    /**
     * Tries the server pattern first and the plain yyyy-MM-dd HH:mm:ss form second, always in
     * Locale.US so day and month names parse regardless of device language. Text matching neither
     * pattern raises a JsonSyntaxException carrying the raw string.
     */
    private static class DateTypeAdapter extends TypeAdapter<Date> {

        String serverPattern = "EEE MMM dd HH:mm:ss Z yyyy";
        String fallbackPattern = "yyyy-MM-dd HH:mm:ss";

        public final SimpleDateFormat dateFormat = new SimpleDateFormat("", Locale.US);

        /**
         * Synchronized because the one SimpleDateFormat has its pattern switched between attempts;
         * write() locks the same monitor for the same reason.
         */
        private synchronized Date parseDate(String date) {
            dateFormat.applyPattern(serverPattern);
            try {
                return dateFormat.parse(date);
            } catch (ParseException ignored) {
            }

            dateFormat.applyPattern(fallbackPattern);
            try {
                return dateFormat.parse(date);
            } catch (ParseException e) {
                throw new JsonSyntaxException(date, e);
            }
        }

        @Override
        public Date read(JsonReader reader) throws IOException {
            Date date = null;
            // A JSON null is consumed and read as a null Date.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
            } else {
                date = parseDate(reader.nextString());
            }
            return date;
        }

        @Override
        public void write(JsonWriter out, Date date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                String text;
                synchronized (this) {
                    dateFormat.applyPattern(serverPattern);
                    text = dateFormat.format(date);
                }
                out.value(text);
            }
        }
    }

    private static class SafeTypeAdapter<T> extends TypeAdapter<T> {
        /**
         * Resolved delegates shared by all wrappers, filled lazily on the first read or write of
         * each type.
         */
        private static final Map<TypeToken<?>, TypeAdapter<?>> typeAdapterCache =
                new ConcurrentHashMap<TypeToken<?>, TypeAdapter<?>>();

        private TypeAdapterFactory factory;
        private TypeToken<T> typeToken;

        SafeTypeAdapter(TypeAdapterFactory typeAdapterFactory, TypeToken<T> typeToken) {
            super();
            this.factory = typeAdapterFactory;
            this.typeToken = typeToken;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            TypeAdapter adapter = typeAdapterCache.get(typeToken);
            if (adapter == null) {
                // getDelegateAdapter skips past this factory and returns the adapter Gson would
                // have chosen without the wrapper, so writing is unchanged.
                adapter = gson.getDelegateAdapter(factory, typeToken);
                typeAdapterCache.put(typeToken, adapter);
            }
            adapter.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
            TypeAdapter adapter = typeAdapterCache.get(typeToken);
            if (adapter == null) {
                adapter = gson.getDelegateAdapter(factory, typeToken);
                typeAdapterCache.put(typeToken, adapter);
            }
            try {
                return (T) adapter.read(in);
            } catch (Exception e) {
                // The reader still sits on the offending value, so peek() shows what arrived. An
                // IllegalStateException, direct or as cause, over a string or an array is skipped
                // and read as null, for example an object field given "" or []. A number adapter's
                // NumberFormatException on a string, such as "abc" for an int field, is skipped
                // the same way.
                JsonToken peek = in.peek();
                if (e instanceof IllegalStateException
                        || e.getCause() instanceof IllegalStateException) {
                    if (peek == JsonToken.STRING) {
                        //Got to get past the int,long,... which is a string.
                        in.skipValue();
                        return null;
                    }
                    if (peek == JsonToken.BEGIN_ARRAY) {
                        in.skipValue();
                        return null;
                    }
                } else if (e.getCause() instanceof NumberFormatException
                        && peek == JsonToken.STRING) {
                    //Got to get past the int,long,... which is a string.
                    in.skipValue();
                    return null;
                }
                // Any failure not matched above is rethrown unchanged.
                throw e;
            }
        }
    }

}
