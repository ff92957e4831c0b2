/*
 * Holds a global setting with the rate notification enabled and nextDisplayTime 0, connects the
 * core, and runs MainActivity's rate task without starting the activity. After flush, it reads the
 * prompt's option list and clicks the first option. It then checks three things: a VIEW intent
 * with the market scheme was started, the first requestListChange sent to the core turns the
 * setting off, and the dialog is no longer showing.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.pellario.neon.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's rate prompt, due by the core's setting: "rate now" opens the store's page and turns the prompt off. */
@RunWith(RobolectricTestRunner.class)
public class RateAppTest {

    @After
    public void disconnect() {
        // Runs after each test so the next one does not find this core connected.
        HeldListsCore.disconnect();
    }

    @Test
    public void rateNowOpensTheStorePageAndStopsThePrompt() throws Exception {
        // With enabled true and a nextDisplayTime of 0, the prompt is due as soon as the task
        // reads the setting.
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'rateBbmNotification',value:{enabled:true,nextDisplayTime:0}}]");
        core.connect();
        // The main screen is only a host here (it is not started); its prompt task runs as on resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        // Called before the task starts, on the unstarted host, so the task may show its prompt.
        MainActivity.enableRateDialog(main);
        main.rateNotificationTask.start();
        core.flush();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.options_listView);
        // Position 0 of the option list must be the rate-now entry.
        assertEquals(main.getString(R.string.rate_my_app_rate_now), options.getAdapter().getItem(0));

        // A click at position 0 with no row view, enough to reach the list's item listener.
        options.performItemClick(null, 0, 0);
        core.flush();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        // The first requestListChange the core received carries the setting, whose value must now
        // have enabled false.
        JSONObject setting = core.sent("requestListChange").get(0).getJSONArray("elements").getJSONObject(0);
        assertEquals("rateBbmNotification", setting.getString("name"));
        assertFalse(setting.getJSONObject("value").getBoolean("enabled"));
        assertFalse(dialog.isShowing());
    }
}
