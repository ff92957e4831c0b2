package com.pellario.neon.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NdefMessage;
import android.nfc.NfcAdapter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.util.Base64;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

/**
 * The main menu's NFC invite opens the tap-to-invite screen, which offers the NFC settings while NFC is off and
 * hands the core's NFC invite to the adapter as the message for the other phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TapToInviteActivityTest {

    @After
    public void disconnect() {
        HeldListsCore.disconnect();
    }

    @Test
    public void theNfcInviteAsksForNfcThenWaitsForATap() throws Exception {
        HeldListsCore core = new HeldListsCore();
        core.connect();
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
        core.flush();
        assertEquals("Nfc", core.sent("inviteCreate").get(0).getString("type"));
        core.tell("inviteCreated", new JSONObject().put("invite", "S2V5Cg==").put("id", "n1"));
        core.flush();
        NdefMessage message = shadowOf(adapter).getNdefPushMessage();
        assertEquals("application/com.pellario.neon", message.getRecords()[0].toMimeType());
        assertEquals("S2V5Cg==", Base64.encodeToString(message.getRecords()[0].getPayload(), Base64.NO_WRAP));
    }
}
