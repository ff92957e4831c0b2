/*
 * The keyed record of one engine collection, exposed as an observable DataSource. Reading it
 * records it in the current ObservableTracker frame, asks the engine for the key and id, and
 * returns what the engine holds. EntityCache creates these records and calls their observers after
 * each list event.
 */
package com.pellario.neon.model.store.cache;

import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** One key of an EntityCache, observable: its observers hear of each change to its collection. */
public final class ContactRecord<T extends CalendarItem> implements DataSource<T> {

    /**
     * Package-visible so that EntityCache.changed can loop over it directly; the copy-on-write
     * list lets that loop run while observers are added or removed on other threads.
     */
    final List<Callback> observers = new CopyOnWriteArrayList<>();
    private final CacheEngine engine;
    private final EntityKey key;
    private final String id;
    private final Class<T> cls;

    ContactRecord(CacheEngine engine, EntityKey key, String id, Class<T> cls) {
        this.engine = engine;
        this.key = key;
        this.id = id;
        this.cls = cls;
    }

    /** The record, asking the core for it on first read; MAYBE until the core answers. */
    public T value() throws TaskException {
        // Tracking comes before the engine calls, so the running task still observes this record
        // when requestKey or record throws.
        ObservableTracker.track(this);
        engine.requestKey(key, id);
        return engine.record(key, id, cls);
    }

    @Override
    public T getValue() throws TaskException {
        return value();
    }

    @Override
    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    @Override
    public String toString() {
        return key + ":" + id;
    }
}
