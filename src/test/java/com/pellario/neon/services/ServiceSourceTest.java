/*
 * Builds AppItem values from small JSON objects and checks two behaviours. First, ServiceSource's
 * tiles follow whatever list is set on the repository's apps value. Second, an item's isNewSince
 * compares its lastUpdated with a time stored in default shared preferences under the given key,
 * and markViewed changes that answer.
 */
package com.pellario.neon.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.services.model.ServiceType;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The discover tiles come from the store's catalog, by the kinds its type names give. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceSourceTest {

    /**
     * These default preferences of the test application are handed to every AppItem and hold the
     * last-viewed time.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds an item from only an id, a type and a lastUpdated time.
     */
    private AppItem app(String id, String type, long lastUpdated) throws Exception {
        return new AppItem(new JSONObject().put("id", id).put("type", type).put("lastUpdated", lastUpdated), preferences);
    }

    @Test
    public void tilesFollowTheCatalogAndLeaveOutUnknownKinds() throws Exception {
        // The lower-case name maps to its constant, and null gives UNKNOWN rather than throwing.
        assertEquals(ServiceType.ADVANCED_WEB, ServiceType.from("advanced_web"));
        assertEquals(ServiceType.UNKNOWN, ServiceType.from(null));

        // The repository is built with nulls; only its apps value is used here.
        ServiceRepository repository = new ServiceRepository(null, null);
        ServiceSource source = new ServiceSource(repository);
        // Three apps give two tiles, with the third app at index 1, so one of the first two kinds
        // is left out and the order is kept.
        repository.apps.set(Arrays.asList(app("a", "COL", 0), app("b", "GAME", 0), app("c", "stk", 0)));
        assertEquals(2, source.size());
        assertEquals("c", source.get(1).app.getId());

        // Setting a new list replaces the tiles at once, without any refresh call.
        repository.apps.set(Arrays.asList(app("d", "WEB", 0)));
        assertEquals("d", source.get(0).app.getId());
    }

    @Test
    public void anAppIsNewOnlyWhenUpdatedSinceLastSeenAndNotOpened() throws Exception {
        preferences.edit().putLong("apps_last_viewed_time", 100).apply();
        AppItem old = app("a", "APP", 100);
        AppItem updated = app("b", "APP", 200);
        // An item updated exactly at the stored time is not new; only a later time counts.
        assertFalse(old.isNewSince("apps_last_viewed_time"));
        assertTrue(updated.isNewSince("apps_last_viewed_time"));
        // Once viewed, the item is no longer new, even though its time is still later than the
        // stored one.
        updated.markViewed();
        assertFalse(updated.isNewSince("apps_last_viewed_time"));
    }
}
