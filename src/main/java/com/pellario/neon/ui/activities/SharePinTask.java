/*
 * Background task that prepares the text the barcode encodes. It first refreshes the PIN for
 * context-free or channel barcodes. It then writes into nameField either a PIN site url built from
 * pinObserver's value or, failing that, a bbm: string built around pinSource.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;

final class SharePinTask extends BackgroundTask2 {
    final CaptureBarcodeActivity activity;
    SharePinTask(final CaptureBarcodeActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (CaptureBarcodeActivity.isContextFreeBarcode(activity)) {
            activity.loadProfilePin();
        } else if (CaptureBarcodeActivity.isChannelBarcode(activity)) {
            CaptureBarcodeActivity.updatePinText(activity);
        }

        final String observedPin = activity.pinObserver.get();
        String userPin;

        if (StringUtils.isEmpty(observedPin)) {
            userPin = activity.pinSource.get();
            // A new random hex string goes into statusMessage even when no user pin exists, in
            // which case nameField is left unchanged.
            final String randomStr = CaptureBarcodeActivity.randomHexString();
            activity.statusMessage.set(randomStr);
            if (! StringUtils.isEmpty(userPin)) {
                // The pin appears both before and after the random part, e.g. pin 2A and random ff
                // gives bbm:2Aff2A.
                activity.nameField.set("bbm:" + userPin + randomStr + userPin);
            }
        } else {
            activity.nameField.set("www.pin.messenger.example/" + observedPin);
        }
    }
}
