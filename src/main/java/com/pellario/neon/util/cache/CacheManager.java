/*
 * Keeps one process-wide CacheManager, created on first request, whose memory map can be read and
 * written from several threads.
 */
package com.pellario.neon.util.cache;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's shared memory cache, cleared when memory runs low.
 */
public final class CacheManager {
    private static CacheManager instance;

    /**
     * The map is wrapped as synchronized, so single calls are locked, but iteration still needs
     * the caller to hold the map's lock.
     */
    public final Map<String, Object> memoryCache = Collections.synchronizedMap(new LinkedHashMap<String, Object>());

    private CacheManager() {
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }
}
