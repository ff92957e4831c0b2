package com.pellario.neon.model.store.cache;

import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.observable.Callback;

import org.json.JSONObject;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Reads one collection a key at a time: the first read of a key asks the core for it, and the
 * record stays MAYBE until the core answers.
 */
public final class EntityCache<T extends CalendarItem> {

    private final CacheEngine engine;
    private final EntityKey key;
    private final Class<T> cls;
    /** The keys read so far, each with its record. */
    public final ConcurrentMap<String, ContactRecord<T>> entries = new ConcurrentHashMap<>();

    public EntityCache(CacheEngine engine, EntityKey key, Class<T> cls) {
        this.engine = engine;
        this.key = key;
        this.cls = cls;
        engine.attach(key, this);
    }

    public ContactRecord<T> entry(String id) {
        ContactRecord<T> entry = entries.get(id);
        if (entry == null) {
            entry = new ContactRecord<>(engine, key, id, cls);
            ContactRecord<T> existing = entries.putIfAbsent(id, entry);
            if (existing != null) {
                entry = existing;
            }
        }
        return entry;
    }

    /** Merges a changed element into the record it keys, as a listChange from the core would. */
    public void update(JSONObject element) {
        engine.update(key, element);
    }

    /** Called by the engine after a list event: every entry's observers hear of it. */
    public void changed() {
        for (ContactRecord<T> entry : entries.values()) {
            for (Callback observer : entry.observers) {
                observer.onChanged();
            }
        }
    }
}
