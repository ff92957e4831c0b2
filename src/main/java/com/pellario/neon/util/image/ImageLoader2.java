package com.pellario.neon.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A memory cache of decoded bitmaps, sized as a share of the app's memory.
 */
public class ImageLoader2 {
    public final ImageOptions options;
    private final LruCache<String, Bitmap> bitmaps;

    ImageLoader2(ImageOptions options, int maxBytes) {
        this.options = options;
        bitmaps = new LruCache<String, Bitmap>(Math.max(1, maxBytes)) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
    }

    /** A cache taking the options' share of the memory the VM allows. */
    public static ImageLoader2 create(ImageOptions options, Context context) {
        return new ImageLoader2(options, (int) (Runtime.getRuntime().maxMemory() * options.memoryFraction));
    }

    public Bitmap get(String key) {
        return bitmaps.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            bitmaps.put(key, bitmap);
        }
    }

    /** Drops every bitmap. */
    public void flush() {
        bitmaps.evictAll();
    }

    public void stop() {
        flush();
    }
}
