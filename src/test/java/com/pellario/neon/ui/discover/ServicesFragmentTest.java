/*
 * Opens the store home screen, fills its services fragment's repository with a two-item catalog,
 * and checks the grid and a tap on a tile. The repository is reached by reflection on a private
 * field, and its apps value is set directly. The main looper is then run until the grid's adapter
 * has rows. A tile view is taken from the adapter, given a down and an up touch, and the activity
 * it starts is read from the shadow.
 */
package com.pellario.neon.ui.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import com.pellario.neon.ui.activities.HeldListsCore;
import com.pellario.neon.R;
import com.pellario.neon.analytics.StoreInvokeSource;
import com.pellario.neon.services.ServiceRepository;
import com.pellario.neon.services.model.AppItem;
import com.pellario.neon.ui.activities.AppDetailsActivity;
import com.pellario.neon.ui.activities.StoreHomeActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/** The store home's tiles follow the catalog; tapping an app's tile opens its details. */
@RunWith(RobolectricTestRunner.class)
public class ServicesFragmentTest {
    private ActivityController<StoreHomeActivity> controller;

    /**
     * The connections to the core are process-wide and outlive this test's application: its models must not
     * stay on them, or they ask the next test's core again and take its answers for their own.
     */
    @After
    public void release() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        HeldListsCore.disconnect();
    }

    @Test
    public void theCatalogShowsAsTilesAndAnAppTileOpensItsDetails() throws Exception {
        // The invoke source extra is passed as the enum's ordinal, not its name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StoreHomeActivity.class)
                .putExtra("storeInvokeSource", StoreInvokeSource.ViewProfile.ordinal());
        controller = Robolectric.buildActivity(StoreHomeActivity.class, intent).setup();
        StoreHomeActivity activity = controller.get();
        // The fragment is found under the content container's id.
        ServicesFragment fragment = (ServicesFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The store server cannot be reached: the catalog it would send is handed to the fragment's repository.
        Field field = ServicesFragment.class.getDeclaredField("serviceRepository");
        field.setAccessible(true);
        ServiceRepository repository = (ServiceRepository) field.get(fragment);
        // Only Weather has type APP, and the grid is expected to hold one tile, so the GAME item
        // does not appear in it.
        repository.apps.set(Arrays.asList(
                new AppItem(new JSONObject().put("id", "weather").put("name", "Weather").put("type", "APP"),
                        PreferenceManager.getDefaultSharedPreferences(activity)),
                new AppItem(new JSONObject().put("id", "game").put("name", "Game").put("type", "GAME"),
                        PreferenceManager.getDefaultSharedPreferences(activity))));
        GridView grid = (GridView) fragment.getView().findViewById(R.id.services_grid);
        // Up to 100 idle passes, stopping as soon as the grid's adapter has any row.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() == 0; ++i) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());

        // The tile is asked for directly at position 0 with no view to reuse, so it exists without
        // the grid laying itself out.
        View tile = grid.getAdapter().getView(0, null, grid);
        long now = SystemClock.uptimeMillis();
        // A down at (5, 5) followed 50 ms later by an up at the same spot forms a tap that the
        // view's touch handling turns into a click.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // The click is posted rather than run inside the up event, so the looper's clock is moved
        // 500 ms to run it and anything it schedules.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The tapped app's id reaches the details screen as the app_id extra.
        assertEquals("weather", next.getStringExtra("app_id"));
    }
}
