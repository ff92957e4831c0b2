/*
 * A main-thread handler whose state field gates frame requests. The constructor starts the worker
 * decode thread and the camera preview, then asks for the first frame. After decode_failed it asks
 * for the next frame at once, and after decode_succeeded it passes the result to the screen.
 * restart_preview asks for a new frame only after a success. The result and product-query messages
 * act only when the callback is an Activity.
 */
package com.pellario.neon.util.decode;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.result.ResultHandler;
import com.pellario.neon.Logger;
import com.pellario.neon.R;

import java.util.Collection;

/**
 * Drives the barcode screen's scan loop on the main thread: it asks the camera for frames for its
 * decode thread, asks again after a failed decode, hands a decoded barcode to the screen, and
 * carries out the result messages the screen sends itself (return_scan_result, launch_product_query).
 */
public final class DecodeThread extends Handler {

    private final DecodeCallback activity;
    public final com.pellario.neon.util.scanner.DecodeThread decodeThread;
    public final CameraManager cameraManager;
    /**
     * PREVIEW while a frame is out for decoding, SUCCESS after a decode. restartPreviewAndDecode
     * asks for a frame only in SUCCESS, so a restart while a decode is pending sends no second
     * request.
     */
    public DecodeState state;

    public DecodeThread(DecodeCallback activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
            CameraManager cameraManager) {
        this.activity = activity;
        this.cameraManager = cameraManager;
        // Started before any frame request, since each request is addressed to this worker's
        // handler.
        decodeThread = new com.pellario.neon.util.scanner.DecodeThread(activity, decodeFormats, characterSet, null);
        decodeThread.start();
        // Set to SUCCESS so that restartPreviewAndDecode below passes its check and asks for the
        // first frame.
        state = DecodeState.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = DecodeState.SUCCESS;
            Bundle bundle = message.getData();
            // A message without data still decodes, and handleDecode then gets a null bitmap.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            Result result = (Result) message.obj;
            activity.handleDecode(result, new ResultHandler(result), barcode);
        } else if (message.what == R.id.decode_failed) {
            state = DecodeState.PREVIEW;
            // After a failed decode the next frame is asked for straight away, bypassing the
            // SUCCESS check, which keeps the scan loop running.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        } else if (message.what == R.id.return_scan_result && activity instanceof Activity) {
            ((Activity) activity).setResult(Activity.RESULT_OK, (Intent) message.obj);
            ((Activity) activity).finish();
        } else if (message.what == R.id.launch_product_query && activity instanceof Activity) {
            // For this message, obj carries the address to open as a string.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) message.obj));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            try {
                ((Activity) activity).startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // When no app can open the address, it is only logged, and the scan screen stays
                // open.
                Logger.w("barcode: no application opens %s", message.obj);
            }
        }
    }

    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
        }
    }
}
