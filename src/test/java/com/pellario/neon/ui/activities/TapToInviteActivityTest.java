package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/** The main menu's NFC invite opens the tap-to-invite screen, which offers the NFC settings while NFC is off. */
@RunWith(RobolectricTestRunner.class)
public class TapToInviteActivityTest {

    @Test
    public void theNfcInviteAsksForNfcThenWaitsForATap() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication());
        shadowOf(adapter).setEnabled(false);

        // The main screen's invite menu item for NFC (the main screen itself is not started).
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        new InviteContactsAction(main).onAction();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TapToInviteActivity.class.getName(), intent.getComponent().getClassName());

        TapToInviteActivity screen = Robolectric.buildActivity(TapToInviteActivity.class, intent).setup().get();
        assertNotNull(shadowOf(adapter).getOnNdefPushCompleteCallback());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.NFC_SETTINGS", shadowOf(screen).getNextStartedActivity().getAction());

        // Back from the settings with NFC on: no dialog, the screen waits for the other phone.
        ShadowDialog.reset();
        shadowOf(adapter).setEnabled(true);
        TapToInviteActivity again = Robolectric.buildActivity(TapToInviteActivity.class, intent).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(again.isFinishing());
    }
}
