/*
 * Verifies MainInterstitialTask against a HeldListsCore serving held global and user lists. While
 * interstitialEnabled is false no dialog appears; a listChange setting it true makes the task show
 * a StartupDialog. The user entry has an empty avatarHash and personalMessage, the bare profile
 * the test needs. Tapping the positive button must open ViewProfileActivity for the localUri user.
 * Each core step is followed by flush so queued requests and answers are delivered before the
 * assertions.
 */
package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.pellario.neon.ui.dialogs.StartupDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's interstitial: once the core turns it on, a user with a bare profile is asked to complete it. */
@RunWith(RobolectricTestRunner.class)
public class MainInterstitialTaskTest {

    /**
     * disconnect is called on the class, so the connection is class-wide; dropping it keeps it out
     * of the next test.
     */
    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void aBareProfileGetsTheInterstitialOnceTheCoreTurnsItOn() throws Exception {
        String me = "bbmpim://user/me";
        HeldListsCore core = new HeldListsCore()
                .hold("global/", "[{name:'localUri',value:'" + me + "'},{name:'interstitialEnabled',value:false},"
                        + "{name:'bbidState',value:{credentials:'Verified'}},{name:'setupState',value:{state:'Success'}}]")
                .hold("user/", "[{uri:'" + me + "',avatarHash:'',personalMessage:''}]");
        core.connect();
        // The main screen is only a host here (it is not started); the task runs as on resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new MainInterstitialTask(main).activate();
        // No dialog yet, because the held global list reports the interstitial as off.
        core.flush();
        assertNull(ShadowDialog.getLatestDialog());

        core.tell("listChange", new JSONObject().put("type", "global")
                .put("elements", new JSONArray("[{name:'interstitialEnabled',value:true}]")));
        // Only the changed element is sent, and the task must react to this change without being
        // activated again.
        core.flush();
        StartupDialog dialog = (StartupDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        core.flush();
        Intent profile = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ViewProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile opened is my own, the URI given as localUri in the global list.
        assertEquals(me, profile.getStringExtra("user_uri"));
    }
}
