// Stand-in for the Barcode Scanner app's CameraManager (com.google.zxing.client.android.camera),
// which no registry serves. The camera is a device: this drives android.hardware.Camera plainly,
// and hands each requested preview frame to the given handler as (what, width, height, data).
package com.google.zxing.client.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

@SuppressWarnings("deprecation")
public final class CameraManager {
    private final Context context;
    private Camera camera;
    private Rect framingRect;
    private boolean previewing;
    private int requestedFramingWidth;
    private int requestedFramingHeight;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * Unlike the Barcode Scanner app's manager, nothing here sets preview parameters or drives
     * autofocus, so frames come at the camera's default size and focus.
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("No camera");
            }
        }
        camera.setPreviewDisplay(holder);
        if (requestedFramingWidth > 0 && requestedFramingHeight > 0) {
            setManualFramingRect(requestedFramingWidth, requestedFramingHeight);
        }
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            framingRect = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }

    public synchronized void setTorch(boolean on) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera frameCamera) {
                    Camera.Size size = frameCamera.getParameters().getPreviewSize();
                    if (handler != null) {
                        handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                    }
                }
            });
        }
    }

    /** The screen rectangle where a barcode is looked for: the middle of the screen by default. */
    public synchronized Rect getFramingRect() {
        // This stub builds the rectangle from the screen even with no camera open and caps its
        // height at its width; the Barcode Scanner app's manager returns null while closed and
        // sizes each side separately within fixed bounds.
        if (framingRect == null) {
            Point screen = new Point(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels);
            int width = screen.x * 5 / 8;
            int height = Math.min(width, screen.y * 5 / 8);
            int left = (screen.x - width) / 2;
            int top = (screen.y - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    public synchronized void setManualFramingRect(int width, int height) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        width = Math.min(width, screenWidth);
        height = Math.min(height, screenHeight);
        int left = (screenWidth - width) / 2;
        int top = (screenHeight - height) / 2;
        framingRect = new Rect(left, top, left + width, top + height);
        requestedFramingWidth = width;
        requestedFramingHeight = height;
    }
}
