/*
 * Opens the barcode scan screen from the setup activity with the SCAN action, passing the current
 * subject text along and waiting for a result.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

final class BarcodeScanClickListener implements View.OnClickListener {

    /**
     * The containing activity.
     */
    final TeamChatSetupActivity activity;

    /**
     * Opens the barcode scanner with the entered text.
     * @param setupActivity The containing activity.
     */
    BarcodeScanClickListener(TeamChatSetupActivity setupActivity) {
        this.activity = setupActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity,
                TeamChatBarcodeActivity.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        // The subject text is sent with leading and trailing whitespace trimmed, so "  abc "
        // arrives as "abc".
        intent.putExtra("com.pellario.neon.ui.activities.DisplayCode128BarcodeActivity.BARCODE_CONTENTS",
                this.activity.subjectEdit.getText().toString().trim());
        // Request code 1000 is what the activity's result handling receives when the scanner
        // returns its text.
        this.activity.startActivityForResult(intent, 1000);
    }
}
