package com.pellario.neon.model.store.list;

import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.model.store.cache.ContactRecord;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.observable.Callback;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A window of numbered records read key by key from an EntityCache, such as the messages of one
 * conversation: position p shows the record with id idOffset + p, whose key formatKey builds.
 * Listeners hear when the window moves and when a record shown in it changes.
 */
public abstract class EntityList<T extends CalendarItem> {

    public long idOffset;
    public int size;
    private final EntityCache<T> cache;
    private final List<ChatRecordListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<String> watched = new HashSet<>();
    private final Callback changed = new Callback() {
        @Override
        public void onChanged() {
            for (ChatRecordListener listener : listeners) {
                listener.onChanged();
            }
        }
    };

    protected EntityList(EntityCache<T> cache) {
        this.cache = cache;
    }

    /** The cache key of the record with this id. */
    public abstract String formatKey(long id);

    public T get(int position) {
        String key = formatKey(idOffset + position);
        ContactRecord<T> entry = cache.entry(key);
        if (watched.add(key)) {
            entry.addObserver(changed);
        }
        return entry.value();
    }

    /** Shows count records from id first on. */
    public void loadRange(long first, int count) {
        idOffset = first;
        size = count;
        changed.onChanged();
    }

    public void addListener(ChatRecordListener listener) {
        listeners.add(listener);
    }
}
