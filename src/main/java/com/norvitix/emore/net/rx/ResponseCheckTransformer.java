/*
 * Checks each item of a stream. A WeiboResponse that reports no success ends the stream with an
 * ApiException carrying that response; any other item passes through unchanged.
 */
package com.norvitix.emore.net.rx;

import com.norvitix.emore.api.rx.ApiException;
import com.norvitix.emore.bean.response.WeiboResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * Turns a reply that carries an error code into an ApiException.
 */
public class ResponseCheckTransformer<T> implements ObservableTransformer<T, T> {

    public static <T> ResponseCheckTransformer<T> create() {
        return new ResponseCheckTransformer<>();
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.map(new Function<T, T>() {
            @Override
            public T apply(T response) {
                // Items of other types are never checked, so the transformer can be composed onto
                // a stream of any type.
                if (response instanceof WeiboResponse && !((WeiboResponse) response).isSuccessful()) {
                    throw new ApiException((WeiboResponse) response);
                }
                return response;
            }
        });
    }
}
