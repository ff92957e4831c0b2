/*
 * Shows centered instruction text, and registers NfcBeamHandler as a callback before
 * super.onCreate runs. Each onResume checks the NFC adapter. A device without one closes the
 * screen, and a disabled adapter brings up a dialog that cannot be cancelled.
 */
package com.pellario.neon.ui.activities;

import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

/**
 * Invite by tapping phones (NFC). While NFC is off a dialog offers its settings
 * (NfcSettingsClickListener) or leaves the screen (NfcCancelClickListener).
 */
public class TapToInviteActivity extends BaseActivity {
    private android.support.v7.app.AlertDialog nfcDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        addCallback(new NfcBeamHandler());
        super.onCreate(savedInstanceState);
        setTitle(R.string.invite_menu_invite_nfc);
        TextView instructions = new TextView(this);
        instructions.setGravity(Gravity.CENTER);
        instructions.setText(R.string.tap_to_invite_instructions);
        setContentView(instructions);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NfcAdapter adapter = NfcAdapter.getDefaultAdapter(this);
        if (adapter == null) {
            // No NFC on this device: nothing to tap with.
            finish();
        } else if (!adapter.isEnabled() && (nfcDialog == null || !nfcDialog.isShowing())) {
            nfcDialog = new android.support.v7.app.AlertDialog.Builder(this)
                    .setTitle(R.string.invite_menu_invite_nfc)
                    .setMessage(R.string.tap_to_invite_nfc_off)
                    .setCancelable(false)
                    .setNegativeButton(R.string.cancel, new NfcCancelClickListener(this))
                    .setPositiveButton(R.string.settings, new NfcSettingsClickListener(this))
                    .show();
        }
    }
}
