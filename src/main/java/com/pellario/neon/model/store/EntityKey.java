package com.pellario.neon.model.store;

/**
 * Names a collection of the cache engine: a schema type, and for schemas that are not top-level
 * the scope (a parent id) that the collection belongs to.
 */
public final class EntityKey {

    public final String type;
    public final String scope;

    public EntityKey(String type) {
        this(type, "");
    }

    public EntityKey(String type, String scope) {
        this.type = type;
        this.scope = scope == null ? "" : scope;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof EntityKey)) {
            return false;
        }
        EntityKey key = (EntityKey) other;
        return type.equals(key.type) && scope.equals(key.scope);
    }

    @Override
    public int hashCode() {
        return type.hashCode() * 31 + scope.hashCode();
    }

    @Override
    public String toString() {
        return scope.isEmpty() ? type : type + "/" + scope;
    }
}
