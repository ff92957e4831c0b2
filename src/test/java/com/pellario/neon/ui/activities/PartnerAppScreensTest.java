/*
 * Checks two partner-app screens against a HeldListsCore that holds one enabled entry under
 * "partnerApp/". After building each screen, the test calls flush before asserting, so the held
 * answer is delivered first. The contact-info sender must start the contact picker for a result,
 * and the share screen must hide its loading view and show the app's name. A share opened with no
 * core and no extras must still hide loading and show a dialog. The @After hook disconnects the
 * core.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A registered partner app's screens go on once the core answers for the app: the contact picker opens, the share
 * shows the app; a share opened without the app's extras says the app is not registered.
 */
@RunWith(RobolectricTestRunner.class)
public class PartnerAppScreensTest {

    @After
    public void disconnect() {
        // Runs after each test so the next one does not find this core connected.
        HeldListsCore.disconnect();
    }

    @Test
    public void aKnownPartnerAppsContactPickerAndShareOpen() throws Exception {
        // The held entry is enabled and its appId matches the extra given to both screens below.
        HeldListsCore core = new HeldListsCore().hold("partnerApp/", "[{appId:'app1',enabled:true,appName:'Chess'}]");
        core.connect();
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SendContactInfoToPartnerAppActivity.class).putExtra("appId", "app1");
        SendContactInfoToPartnerAppActivity sender = Robolectric.buildActivity(SendContactInfoToPartnerAppActivity.class, pick).setup().get();
        // The picker is looked for only after flush, once the core's answer for app1 has been
        // delivered.
        core.flush();
        // The picker is started for a result, so it is read from the for-result queue, not from
        // the plain started-activity queue.
        Intent picker = shadowOf(sender).getNextStartedActivityForResult().intent;
        assertEquals(SelectContactActivity.class.getName(), picker.getComponent().getClassName());

        Intent share = new Intent(RuntimeEnvironment.getApplication(), ShareToFeedActivity.class).putExtra("appId", "app1")
                .putExtra("message", "My move");
        ShareToFeedActivity feed = Robolectric.buildActivity(ShareToFeedActivity.class, share).setup().get();
        core.flush();
        // With the answer in, the loading view is gone and the held appName is shown.
        assertEquals(View.GONE, feed.loadingContainer.getVisibility());
        assertEquals("Chess", feed.appNameView.getText().toString());
    }

    @Test
    public void aShareOpenedWithoutExtrasShowsTheNotRegisteredError() {
        // No core is connected and no appId is given. Loading is hidden and the error dialog shows
        // with no flush at all.
        ShareToFeedActivity feed = Robolectric.buildActivity(ShareToFeedActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareToFeedActivity.class)).setup().get();
        assertEquals(View.GONE, feed.loadingContainer.getVisibility());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
