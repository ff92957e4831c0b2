/*
 * Sees every event it is given and ignores all but the groupQRCodeGetResponse whose cookie matches
 * the one passed to the constructor. The code is read from the event where it arrives and shown on
 * the UI thread through runOnUiThread.
 */
package com.pellario.neon.ui.barcode;

import com.pellario.neon.Logger;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.CaptureBarcodeActivity;

/**
 * Waits for the groups service's answer to the barcode screen's "groupQRCodeGet" request (the
 * answer with the request's cookie) and shows the group's code ("qrcode") as a QR barcode.
 */
public final class BarcodeObserver implements EventListener {
    private final CaptureBarcodeActivity activity;
    private final String cookie;

    public BarcodeObserver(CaptureBarcodeActivity activity, String cookie) {
        this.activity = activity;
        this.cookie = cookie;
    }

    @Override
    public void onEvent(EventMessage message) {
        if (!"groupQRCodeGetResponse".equals(message.type) || message.data == null
                || !cookie.equals(message.data.optString("cookie"))) {
            return;
        }
        final String qrCode = message.data.optString("qrcode");
        if (qrCode.isEmpty()) {
            Logger.warn("group barcode: no code in the answer to %s", cookie);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The screen may be closing by the time the runnable runs; in that case nothing is
                // shown. A TaskException from showQrCode is only logged at debug level.
                if (activity.isFinishing()) {
                    return;
                }
                try {
                    activity.showQrCode(qrCode);
                } catch (TaskException e) {
                    Logger.debug("group barcode not shown: %s", e.getMessage());
                }
            }
        });
    }
}
