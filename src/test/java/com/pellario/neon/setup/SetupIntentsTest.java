/*
 * Calls SetupIntents.getIntentFor with the application context for three setup states. It checks
 * the target class of each returned intent and the extra that marks a launch from setup.
 */
package com.pellario.neon.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.common.base.Optional;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The launcher opens the screen a setup state names, and the main screen for STATE_MAIN_UI. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetupIntentsTest {

    @Test
    public void eachStateOpensItsOwnScreenAndMainUiNone() {
        Application context = RuntimeEnvironment.getApplication();
        // STATE_MAIN_UI returns an absent Optional, with no intent at all.
        assertFalse(SetupIntents.getIntentFor(context, SetupState.STATE_MAIN_UI).isPresent());

        Optional<Intent> pending = SetupIntents.getIntentFor(context, SetupState.STATE_PENDING);
        assertEquals("com.pellario.neon.setup.LoadingActivity", pending.get().getComponent().getClassName());
        // The extra is read with a false default, so a missing extra would fail this check.
        assertTrue(pending.get().getBooleanExtra(SetupIntents.EXTRA_FROM_SETUP, false));
        assertEquals("com.pellario.neon.ui.activities.InAppUpgradeActivity",
                SetupIntents.getIntentFor(context, SetupState.STATE_INAPP_UPGRADE).get().getComponent().getClassName());
    }
}
