/*
 * A process-wide bus keyed by event name. observe makes a serialized PublishSubject for each
 * caller and files it under the name, post pushes a value to every subject filed at that moment,
 * and unregister removes one subject and completes it. The map is guarded by the instance lock.
 * post copies the list under the lock and emits outside it, so a callback may call observe or
 * unregister without disturbing the loop.
 */
package com.norvitix.emore.util.event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * The app's events by name: each observe() gets its own stream of the values posted under the
 * name from then on, until it is handed back to unregister().
 */
public class EventBusImpl {

    private static final EventBusImpl INSTANCE = new EventBusImpl();

    private final Map<String, List<Subject<Object>>> subjects = new HashMap<>();

    public static EventBusImpl getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> observe(String event) {
        List<Subject<Object>> list = subjects.get(event);
        if (list == null) {
            subjects.put(event, list = new ArrayList<>());
        }
        Subject<Object> subject = PublishSubject.create().toSerialized();
        list.add(subject);
        return (Observable<T>) subject;
    }

    public synchronized void unregister(String event, Observable<?> observable) {
        List<Subject<Object>> list = subjects.get(event);
        if (list != null) {
            // The Observable that observe returned must be passed back, since removal goes by
            // equals. Completing it ends its subscribers' streams. An emptied list stays in the
            // map.
            list.remove(observable);
            if (observable instanceof Subject) {
                ((Subject<?>) observable).onComplete();
            }
        }
    }

    public void post(String event, Object value) {
        List<Subject<Object>> list;
        synchronized (this) {
            list = subjects.containsKey(event) ? new ArrayList<>(subjects.get(event)) : new ArrayList<Subject<Object>>();
        }
        for (Subject<Object> subject : list) {
            subject.onNext(value);
        }
    }
}
