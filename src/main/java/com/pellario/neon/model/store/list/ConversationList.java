package com.pellario.neon.model.store.list;

import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.QueryFilter;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.observable.Callback;
import com.pellario.neon.observable.ObservableTracker;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A live view of one collection of a cache engine, optionally filtered. The collection is asked
 * for when the list is first read; until it arrives the list is pending. Each list event of the
 * core refreshes it, and its listeners and observers hear what changed.
 */
public class ConversationList<T extends CalendarItem> implements CommentsResult<T> {

    public final List<ChatRecordListener> listeners = new CopyOnWriteArrayList<>();
    private final List<Callback> observers = new CopyOnWriteArrayList<>();
    private final CacheEngine engine;
    private final EntityKey key;
    private final Class<T> cls;
    private final QueryFilter<T> filter;
    private boolean refresh;
    private List<T> items = Collections.emptyList();
    private boolean started;
    private EntityCache<T> keyCache;

    public ConversationList(CacheEngine engine, EntityKey key, Class<T> cls, QueryFilter<T> filter, boolean refresh) {
        this.engine = engine;
        this.key = key;
        this.cls = cls;
        this.filter = filter;
        this.refresh = refresh;
    }

    /** Reads the collection key by key. */
    public EntityCache<T> cache() {
        return new EntityCache<>(engine, key, cls);
    }

    private synchronized void start() {
        if (!started) {
            started = true;
            engine.attach(key, this);
            engine.requestAll(key, refresh);
            refresh = false;
            items = engine.records(key, cls, filter);
        }
    }

    public List<T> get() {
        ObservableTracker.track(this);
        start();
        return items;
    }

    @Override
    public List<T> getValue() {
        return get();
    }

    public T get(int position) {
        return get().get(position);
    }

    /** The record with this key (its key columns joined by '|'), read through one cache of the collection. */
    public synchronized T get(String id) throws TaskException {
        if (keyCache == null) {
            keyCache = cache();
        }
        return keyCache.entry(id).value();
    }

    /** The record with this key, MAYBE while the collection loads (the post screen reads its post so). */
    @Override
    public T getItem(String key) throws TaskException {
        return get(key);
    }

    public int size() {
        return get().size();
    }

    public boolean isPending() {
        ObservableTracker.track(this);
        start();
        return !engine.isLoaded(key);
    }

    @Override
    public void addObserver(Callback observer) {
        observers.add(observer);
    }

    @Override
    public void removeObserver(Callback observer) {
        observers.remove(observer);
    }

    /** Reads the collection again and tells listeners and observers what changed. */
    public void refresh() {
        List<T> before;
        List<T> after;
        synchronized (this) {
            before = items;
            after = engine.records(key, cls, filter);
            items = after;
        }
        if (before.size() <= after.size() && after.subList(0, before.size()).equals(before)) {
            for (ChatRecordListener listener : listeners) {
                if (after.size() > before.size()) {
                    listener.onItemRangeInserted(before.size(), after.size() - before.size());
                }
                if (!before.isEmpty()) {
                    listener.onItemRangeChanged(0, before.size());
                }
            }
        } else {
            for (ChatRecordListener listener : listeners) {
                listener.onChanged();
            }
        }
        for (Callback observer : observers) {
            observer.onChanged();
        }
    }
}
