package com.pellario.neon.model;


import com.pellario.neon.model.store.EntityKey;

/**
 * Calls through it such as newTextMessage resolve to ModelRequests; it adds only the key of a
 * collection named by a link.
 */
public final class CallStateHolder extends RequestFactory
{
    public static EntityKey of(String link) {
        return new EntityKey(link);
    }
}
