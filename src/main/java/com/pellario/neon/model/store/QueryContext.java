package com.pellario.neon.model.store;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** What the live queries of one engine share: the schemas, the queries by key and the engine. */
public final class QueryContext {

    public final SchemaRegistry schemas;
    public final Map<EntityKey, CachedQuery> queries = new ConcurrentHashMap<>();
    public final CacheEngine storage;

    QueryContext(SchemaRegistry schemas, CacheEngine storage) {
        this.schemas = schemas;
        this.storage = storage;
    }
}
