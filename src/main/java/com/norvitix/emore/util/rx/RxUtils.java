/*
 * Three interchangeable wrappers that turn a throwing callback into a cold Observable through
 * fromCallable. Nothing runs until subscribe, and each subscription calls the callback again. Its
 * one result is emitted followed by completion, and a thrown exception reaches the subscriber as
 * onError.
 */
package com.norvitix.emore.util.rx;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * Observables that run a piece of work when subscribed and emit its result.
 */
public class RxUtils {

    public interface Supplier<T> {
        T get() throws Exception;
    }

    public interface CallableParser<T> {
        T parse() throws Exception;
    }

    public interface Provider<T> {
        T provide() throws Exception;
    }

    /**
     * A null result also arrives as an error, because RxJava 2 emits no nulls.
     */
    public static <T> Observable<T> fromSupplier(final Supplier<T> supplier) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return supplier.get();
            }
        });
    }

    public static <T> Observable<T> rxCreate(final CallableParser<T> parser) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return parser.parse();
            }
        });
    }

    public static <T> Observable<T> createObservable(final Provider<T> provider) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                return provider.provide();
            }
        });
    }
}
