package com.pellario.neon.model.store;

import com.pellario.neon.model.store.list.ConversationList;

/**
 * A live list kept by key in the query context. With refresh set, the collection is asked for
 * again when the query is made, even if it arrived before.
 */
public final class CachedQuery<T extends CalendarItem> extends ConversationList<T> {

    public CachedQuery(EntitySchema schema, boolean refresh, EntityKey key, CacheEngine storage, Class<T> cls) {
        super(storage, key, cls, null, refresh);
    }
}
