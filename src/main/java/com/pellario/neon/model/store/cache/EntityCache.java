package com.pellario.neon.model.store.cache;

import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reads one collection a key at a time: the first read of a key asks the core for it, and the
 * record stays MAYBE until the core answers.
 */
public final class EntityCache<T extends CalendarItem> {

    /** One key of the collection, observable. */
    public final class Entry implements DataSource<T> {
        final String id;
        final List<Callback> observers = new CopyOnWriteArrayList<>();

        Entry(String id) {
            this.id = id;
        }

        public T value() throws TaskException {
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
    }

    private final CacheEngine engine;
    private final EntityKey key;
    private final Class<T> cls;
    private final Map<String, Entry> entries = new ConcurrentHashMap<>();

    public EntityCache(CacheEngine engine, EntityKey key, Class<T> cls) {
        this.engine = engine;
        this.key = key;
        this.cls = cls;
        engine.attach(key, this);
    }

    public Entry entry(String id) {
        Entry entry = entries.get(id);
        if (entry == null) {
            entry = new Entry(id);
            entries.put(id, entry);
        }
        return entry;
    }

    /** Called by the engine after a list event: every entry's observers hear of it. */
    public void changed() {
        for (Entry entry : entries.values()) {
            for (Callback observer : entry.observers) {
                observer.onChanged();
            }
        }
    }
}
