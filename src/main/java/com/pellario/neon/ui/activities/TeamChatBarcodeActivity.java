/*
 * Runs a zxing camera scan: the layout supplies the preview surface and viewfinder, and each
 * resume creates a fresh CameraManager. The camera is opened only once a preview surface exists,
 * right away when hasSurface is already set, or later from surfaceCreated. Decode results go to
 * BarcodeScanHandler, reachable through getHandler. onPause stops the preview, tells the decoder
 * thread to quit, drops queued results and closes the driver.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.client.android.BeepManager;
import com.google.zxing.client.android.ViewfinderView;
import com.google.zxing.client.android.camera.CameraManager;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

import java.io.IOException;

/**
 * Scans a barcode for a team chat (its subject or a PIN) with the camera. BarcodeScanHandler runs
 * the scan loop and returns the decoded text in the "SCAN_RESULT" extra.
 */
public class TeamChatBarcodeActivity extends BaseActivity implements SurfaceHolder.Callback, com.pellario.neon.util.scanner.DecodeHost {
    static final String TAG = TeamChatBarcodeActivity.class.getSimpleName();

    CameraManager cameraManager;
    BeepManager scanFeedback;
    ViewfinderView viewfinderView;
    /** The hint shown over the preview; HideViewRunnable hides it after a while. */
    View statusView;
    private BarcodeScanHandler handler;
    private boolean hasSurface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_barcode);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        statusView = findViewById(R.id.capture_info_text_view);
        statusView.postDelayed(new HideViewRunnable(this), 3000L);
        scanFeedback = new BeepManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new manager is made on each resume because onPause closes the driver of the previous
        // one.
        cameraManager = new CameraManager(getApplication());
        viewfinderView.setCameraManager(cameraManager);
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        if (handler != null) {
            cameraManager.stopPreview();
            // The success and failure messages are removed after quit is sent, so results already
            // queued are not handled once the pause has begun.
            Message.obtain(handler.decoderThread.getHandler(), R.id.quit).sendToTarget();
            handler.removeMessages(R.id.decode_succeeded);
            handler.removeMessages(R.id.decode_failed);
            handler = null;
        }
        cameraManager.closeDriver();
        // The surface callback is removed only while there is no surface. With a surface it stays
        // registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    /** The handler that decode results are sent to; null while the camera is closed. */
    public final Handler getHandler() {
        return handler;
    }

    public final CameraManager getCameraManager() {
        return cameraManager;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Returns early when the camera is already open, so a second call does not open the driver
        // twice.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created once per open. onPause sets it to null, so the next open
            // builds a new one.
            if (handler == null) {
                handler = new BarcodeScanHandler(this);
            }
        } catch (IOException | RuntimeException e) {
            // No camera, or it is in use: nothing can be scanned.
            Logger.error(e);
            finish();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
