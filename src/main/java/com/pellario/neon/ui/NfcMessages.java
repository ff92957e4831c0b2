package com.pellario.neon.ui;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;

import com.pellario.neon.Logger;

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
}
