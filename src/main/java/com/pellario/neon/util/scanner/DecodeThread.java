package com.pellario.neon.util.scanner;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.pellario.neon.R;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes camera preview frames with zxing core. A R.id.decode message (arg1 width,
 * arg2 height, obj the luminance-first frame) is decoded and answered to the host's handler with
 * R.id.decode_succeeded (obj the Result, data "barcode_bitmap") or R.id.decode_failed; R.id.quit
 * ends the thread.
 */
public final class DecodeThread extends Thread {

    private final DecodeHost host;
    private final MultiFormatReader reader = new MultiFormatReader();
    private final CountDownLatch ready = new CountDownLatch(1);
    private Handler handler;

    /** Null formats decode every format zxing reads; a null character set is left to zxing. */
    public DecodeThread(DecodeHost host, Collection<BarcodeFormat> formats, String characterSet,
            ResultPointCallback pointCallback) {
        this.host = host;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (formats != null && !formats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (pointCallback != null) {
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }
        reader.setHints(hints);
    }

    /** The decode thread's handler, once the thread runs. */
    public Handler getHandler() {
        try {
            ready.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        ready.countDown();
        Looper.loop();
    }

    private void decode(byte[] data, int width, int height) {
        Result result = null;
        PlanarYUVLuminanceSource source = null;
        if (data != null) {
            source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                // not a barcode in this frame
            } finally {
                reader.reset();
            }
        }
        Handler target = host.getHandler();
        if (target == null) {
            return;
        }
        if (result != null) {
            Message message = Message.obtain(target, R.id.decode_succeeded, result);
            Bundle bundle = new Bundle();
            bundle.putParcelable("barcode_bitmap", toBitmap(source));
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, R.id.decode_failed).sendToTarget();
        }
    }

    /** The frame's greyscale picture, shown over the viewfinder once it decoded. */
    private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
        int[] pixels = source.renderThumbnail();
        return Bitmap.createBitmap(pixels, source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888);
    }
}
