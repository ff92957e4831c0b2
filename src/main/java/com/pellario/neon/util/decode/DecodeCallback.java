package com.pellario.neon.util.decode;

import android.graphics.Bitmap;

import com.google.zxing.Result;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.client.android.result.ResultHandler;
import com.pellario.neon.util.scanner.DecodeHost;

/** The barcode screen that a DecodeThread drives: its camera, and what to do with a decoded barcode. */
public interface DecodeCallback extends DecodeHost {

    CameraManager getCameraManager();

    /** A barcode was decoded; barcode is the greyscale frame it was found in, or null. */
    void handleDecode(Result rawResult, ResultHandler resultHandler, Bitmap barcode);
}
