package com.pellario.neon.model.impl;

import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.ServiceFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the app's cache engines so that trim() reaches all of them. */
public final class DefaultServiceFactory implements ServiceFactory {

    private final List<CacheEngine> engines = new CopyOnWriteArrayList<>();

    @Override
    public void register(CacheEngine engine) {
        engines.add(engine);
    }

    @Override
    public void trim() {
        for (CacheEngine engine : engines) {
            engine.trim();
        }
    }
}
