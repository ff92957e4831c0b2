/*
 * Runs the camera scan loop: it starts a DecodeThread, asks the camera to send a preview frame to
 * that thread's handler under R.id.decode, and reacts to the messages that come back. A failed
 * decode at once asks for the next frame; a successful one plays the beep and vibration, returns
 * the decoded text as the activity result and closes the scanner. The state field gates
 * requestDecode, which only issues a frame request when the state is SUCCESS and then switches it
 * to PREVIEW, so a restart message during an outstanding request does nothing.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.pellario.neon.R;
import com.pellario.neon.util.decode.DecodeState;
import com.pellario.neon.util.scanner.DecodeThread;

final class BarcodeScanHandler extends Handler {

    /**
     * The activity containing this barcode view.
     */
    private TeamChatBarcodeActivity activity;

    /**
     * The thread decoding the preview frames.
     */
    final DecodeThread decoderThread;

    /**
     * The camera handler.
     */
    com.google.zxing.client.android.camera.CameraManager cameraHandler;

    /**
     * The handler's state.
     */
    DecodeState state;

    /**
     * The task to decode live barcode video.
     * @param activity The activity containing this barcode view.
     */
    public BarcodeScanHandler(TeamChatBarcodeActivity activity) {
        // The decode thread is created and started here, before the first frame request that is
        // addressed to its handler.
        this.decoderThread = new DecodeThread(
                activity, null, null,
                new com.google.zxing.client.android.ViewfinderResultPointCallback(
                        activity.viewfinderView));
        this.decoderThread.start();
        // Starting in SUCCESS is what lets the requestDecode call below go through; that call
        // moves the state to PREVIEW.
        this.state = DecodeState.SUCCESS;
        this.activity = activity;
        this.cameraHandler = activity.cameraManager;
        // The camera preview is started before requestDecode asks for its first frame.
        this.cameraHandler.startPreview();
        requestDecode();
    }

    @Override
    public final void handleMessage(Message message) {
        // A restart only leads to a new frame request when the state is SUCCESS; while a request
        // is outstanding in PREVIEW it is ignored.
        if (message.what == R.id.restart_preview) {
            Log.d(TeamChatBarcodeActivity.TAG, "Got restart preview message");
            requestDecode();
        } else if (message.what == R.id.decode_succeeded) {
            Log.d(TeamChatBarcodeActivity.TAG, "Got decode succeeded message");
            this.state = DecodeState.SUCCESS;
            Bundle bundle = message.getData();
            if (bundle != null) {
                bundle.getParcelable("barcode_bitmap");
            }
            TeamChatBarcodeActivity scanActivity = this.activity;
            com.google.zxing.Result result = (com.google.zxing.Result) message.obj;
            scanActivity.scanFeedback.playBeepSoundAndVibrate();
            Intent intent = new Intent();
            // The decoded value goes back under "SCAN_RESULT" with RESULT_OK, and
            // the scanner closes.
            intent.putExtra("SCAN_RESULT", result.getText());
            scanActivity.setResult(Activity.RESULT_OK, intent);
            scanActivity.finish();
        } else if (message.what == R.id.decode_failed) {
            // A failed decode loops straight back to the decode thread for another frame, without
            // the viewfinder redraw that requestDecode does.
            this.state = DecodeState.PREVIEW;
            this.cameraHandler.requestPreviewFrame(
                    this.decoderThread.getHandler(),
                    R.id.decode);
        }
    }

    /**
     * Request that a frame is decoded.
     */
    private void requestDecode() {
        // This check keeps a second frame request from being issued while one is already
        // outstanding.
        if (this.state == DecodeState.SUCCESS) {
            this.state = DecodeState.PREVIEW;
            this.cameraHandler.requestPreviewFrame(
                    this.decoderThread.getHandler(),
                    R.id.decode);
            this.activity.viewfinderView.drawViewfinder();
        }
    }
}
