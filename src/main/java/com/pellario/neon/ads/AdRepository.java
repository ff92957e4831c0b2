/*
 * Builds the ad subsystem's storage by registering three entity schemas, "ad", "global" and
 * "offer", in a SchemaRegistry and handing that registry to a CacheEngine. All schemas must be
 * registered before the engine is created, since the engine receives the finished registry. Ads
 * are read by id or by a filtered query through the engine. Global config entries come from a
 * cache fetched once at construction. Events are passed to the engine's request processor.
 */
package com.pellario.neon.ads;

import java.util.ArrayList;
import java.util.List;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.model.store.CacheEngine;
import com.pellario.neon.model.store.EntityKey;
import com.pellario.neon.model.store.EntitySchema;
import com.pellario.neon.model.store.SchemaRegistry;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.cache.EntityCache;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.ConfigEntry;

/**
 * The Ad Module Facade
 */
public class AdRepository {

    public final CacheEngine adService;

    /**
     * Cache of the "global" collection, taken once in the constructor and reused by every
     * getGlobal call rather than fetched again.
     */
    protected final EntityCache<ConfigEntry> globalCache;

    public AdRepository(AppEnvironment env, ServiceFactory sf) {

        SchemaRegistry schemaRegistry = new SchemaRegistry();

        // Ads
        {
            List<String> keys = new ArrayList<String>();
            keys.add("id");

            EntitySchema ad = new EntitySchema("ad", keys);
            ad.persistent = true;
            ad.fullyLoaded = true;
            // Registers "NO_BUTTON" as the default value for the callToAction attribute of ads.
            ad.addDefault("callToAction", "NO_BUTTON");

            schemaRegistry.register(ad);
        }

        // Global properties
        {
            List<String> keys = new ArrayList<String>();
            keys.add("name");

            EntitySchema global = new EntitySchema("global", keys);
            global.persistent = true;
            // Unlike the ad and offer schemas, the global schema is marked as not fully loaded.
            global.fullyLoaded = false;

            schemaRegistry.register(global);
        }

        // Offers
        {
            List<String> keys = new ArrayList<String>();
            keys.add("id");

            EntitySchema offer = new EntitySchema("offer", keys);
            offer.persistent = true;
            offer.fullyLoaded = true;

            schemaRegistry.register(offer);
        }

        this.adService = new CacheEngine(env, schemaRegistry, sf);

        // load the global cache once and keep it around
        this.globalCache = adService.collection(new EntityKey("global"), ConfigEntry.class).cache();
    }

    /**
     * Only the event's payload reaches the request processor; the Event wrapper itself is not
     * passed on.
     */
    public void submit(Event event) {
        this.adService.requestProcessor.process(event.payload);
    }

    public AdData getAd(String id) throws TaskException {
        EntityKey key = new EntityKey("ad");
        return adService.find(key, id, AdData.class);
    }

    public TaskResult<AdData> queryAds(AdQuery query) {
        EntityKey key = new EntityKey("ad");
        return adService.queryFiltered(key, AdData.class, query);
    }

    public ConfigEntry getGlobal(String id) throws TaskException {
        return globalCache.entry(id).value();
    }
}
