package com.pellario.neon.model.store;

import java.util.HashMap;
import java.util.Map;

/** The schemas of one cache engine, by type name. */
public final class SchemaRegistry {

    private final Map<String, EntitySchema> schemas = new HashMap<>();

    public void register(EntitySchema schema) {
        schemas.put(schema.name, schema);
    }

    public EntitySchema lookup(String type) {
        return schemas.get(type);
    }
}
