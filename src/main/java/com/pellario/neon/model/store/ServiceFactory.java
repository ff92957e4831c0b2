package com.pellario.neon.model.store;

/**
 * Shared by the cache engines of the app: each engine registers with it, and trim() (called when
 * memory runs low) lets every engine drop the records it can rebuild.
 */
public interface ServiceFactory {

    void register(CacheEngine engine);

    void trim();
}
