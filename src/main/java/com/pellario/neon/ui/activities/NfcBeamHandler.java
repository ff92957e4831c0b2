/*
 * Activity callback that works only on devices with NFC hardware and a default adapter. There it
 * sets the push-complete callback, registers a protocol listener for the invite reply and asks the
 * core to create an NFC invite.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.InviteType;
import com.pellario.neon.ui.NfcMessages;
import com.pellario.neon.ui.ActivityCallback;

public final class NfcBeamHandler extends ActivityCallback {
    @Override
    public final void onCreate(Activity activity, android.os.Bundle savedInstanceState) {
        if (activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC)) {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity);
            // getDefaultAdapter returns null when no adapter is available, so this check stands in
            // addition to the feature check.
            if (nfcAdapter != null) {
                nfcAdapter.setOnNdefPushCompleteCallback(NfcMessages.getPushCompleteCallback(activity), activity);
                // The message to hand on is the core's NFC invite, set once the core has made it.
                BbmApplication.getAdsModel().protocol.addListener(NfcMessages.getInviteListener(activity, nfcAdapter));
                // The listener is registered first so that it is in place before the invite
                // request goes out.
                BbmApplication.getAdsModel().submit(CallStateHolder.inviteCreate(InviteType.Nfc));
            }
        }
    }
}
