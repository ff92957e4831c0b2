package com.pellario.neon.ui;

import android.app.Activity;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.util.Base64;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;

/**
 * Callbacks for invites handed to another phone by NFC.
 */
public final class NfcMessages {

    private NfcMessages() {
    }

    /** Notes that the activity's invite reached the other phone. */
    public static NfcAdapter.OnNdefPushCompleteCallback getPushCompleteCallback(final Activity activity) {
        return new NfcAdapter.OnNdefPushCompleteCallback() {
            @Override
            public void onNdefPushComplete(NfcEvent event) {
                Logger.d("NFC: invite pushed from %s", activity.getClass().getSimpleName());
            }
        };
    }

    /**
     * Waits for the core's NFC invite and hands it to the adapter as the activity's message: one
     * record of the app's type whose payload is the invite's bytes (the receiving main screen reads
     * them back as Base64), then the record that opens this app on the other phone.
     */
    public static EventListener getInviteListener(final Activity activity, final NfcAdapter adapter) {
        return new EventListener() {
            @Override
            public void onEvent(EventMessage message) {
                if (!"inviteCreated".equals(message.type)) {
                    return;
                }
                BbmApplication.getAdsModel().protocol.removeListener(this);
                if (activity.isDestroyed()) {
                    return;
                }
                final byte[] invite = Base64.decode(message.data.optString("invite"), Base64.NO_WRAP);
                adapter.setNdefPushMessage(new NdefMessage(NdefRecord.createMime("application/" + activity.getPackageName(), invite),
                        NdefRecord.createApplicationRecord(activity.getPackageName())), activity);
            }

            @Override
            public void onReset() {
            }
        };
    }
}
