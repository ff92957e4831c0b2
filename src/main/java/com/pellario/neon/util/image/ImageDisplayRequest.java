/*
 * Binds images to image views. load cancels the view's earlier load and answers from the bitmap
 * cache at once when it can; otherwise it shows the placeholder and hands reading and decoding to
 * a shared pool of three threads. The finished bitmap is posted back to the main thread. There it
 * is delivered only if the view's entry in the shared pending map is still that load's token and
 * the request is not closed. Delivery fills both caches and fades over the previous drawable.
 * cancel and release stop loads, and the many one-line alias methods only forward to load,
 * flushCache and release.
 */
package com.pellario.neon.util.image;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.util.ImageCacheParams;
import com.pellario.neon.util.IoUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Loads images from file paths, content and file uris, and http(s) urls (through the platform's
 * HttpURLConnection) into image views, off the main thread. Bitmaps are decoded no larger than
 * the requested size and kept in a memory cache; a view that is bound to another image before
 * its load ends does not get the old one.
 */
public class ImageDisplayRequest {
    /**
     * Static, so every request shares these three workers and at most three sources are read and
     * decoded at once across all requests.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    /**
     * Results are posted to the main looper because views may only be changed on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The load under way for each view. */
    private static final Map<ImageView, Object[]> PENDING = new WeakHashMap<>();

    protected final Context context;
    protected final int width;
    protected final int height;
    /**
     * decode reads scale and maxSize from it on each load; the bitmap cache takes its memory share
     * from it when the cache is created.
     */
    public ImageOptions options = new ImageOptions();
    public ImageCacheParams cacheParams;
    /** The shared bitmap cache; imageCache is the same role under the name some screens set. */
    public ImageLoader2 loader;
    public ImageLoader2 imageCache;
    /** Creatives of the loaded images by their source. */
    public final LruCache<String, AdCreativeData> cache = new LruCache<>(64);
    /**
     * Both this and useCache must be true for the memory cache to be read or filled.
     */
    public boolean memoryCacheEnabled = true;
    public boolean diskCacheEnabled = true;
    public boolean useCache = true;
    public boolean loadFromDisk = true;
    /**
     * fadeIn, fadeInBitmap and animate must all be true for delivery to cross-fade.
     */
    public boolean fadeIn = true;
    public boolean fadeInBitmap = true;
    public boolean animate = true;
    public boolean fillViewport = true;
    /**
     * Makes decode cut the centred square out of a bitmap that is not square.
     */
    public boolean cropToSquare;
    /**
     * Both placeholder flags must be true for showPlaceholder to change the view.
     */
    public boolean placeholderEnabled = true;
    public boolean showPlaceholder = true;
    /**
     * While set, workers wait before reading, checking again every 50 ms; volatile so that workers
     * see a change made on another thread.
     */
    public volatile boolean pauseWork;
    /**
     * Shown as the placeholder in preference to the resource given to the setters.
     */
    public Bitmap defaultImage;
    /**
     * 0 means no resource placeholder.
     */
    private int placeholderRes;
    /**
     * Set by release; afterwards loads show only the placeholder and results already posted are
     * dropped.
     */
    private boolean closed;

    /** Loads images fitting a square of the size; a size below 1 leaves only the options' limit. */
    public ImageDisplayRequest(Context context, int size) {
        this(context, size, size);
    }

    public ImageDisplayRequest(Context context, int width, int height) {
        // The application context is kept when it exists, so pending loads do not hold an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.width = width;
        this.height = height;
    }

    public void setOptions(ImageOptions options) {
        this.options = options;
        // Replaces the cache with a new, empty one sized by these options; an imageCache set from
        // outside still takes precedence in bitmapCache.
        loader = ImageLoader2.create(options, context);
    }

    public void addImageCache(ImageOptions options) {
        setOptions(options);
    }

    /**
     * All three setters write the same field, so the last call wins.
     */
    public void setPlaceholder(int resId) { placeholderRes = resId; }
    public void setLoadingImage(int resId) { placeholderRes = resId; }
    public void setDefaultImage(int resId) { placeholderRes = resId; }

    /**
     * An imageCache set from outside wins; otherwise the loader is made on first use from the
     * options current at that moment.
     */
    private ImageLoader2 bitmapCache() {
        if (imageCache != null) {
            return imageCache;
        }
        if (loader == null) {
            loader = ImageLoader2.create(options, context);
        }
        return loader;
    }

    public void loadImage(String source, ImageView view) { load(source, view); }
    public void loadInto(String source, ImageView view) { load(source, view); }

    public void load(String source, ImageView view) {
        load(source, view, width, height);
    }

    /** Shows the image of the source in the view, from the cache at once or else when loaded. */
    public void load(final String source, final ImageView view, final int reqWidth, final int reqHeight) {
        // Cancelling first removes the view's earlier token, so an older load that finishes later
        // finds another token or none and is not shown.
        cancel(view);
        // A null or empty source, or a released request, leaves only the placeholder.
        if (source == null || source.isEmpty() || closed) {
            showPlaceholder(view);
            return;
        }
        // A cache hit is set synchronously and no task is started.
        final Bitmap cached = memoryCacheEnabled && useCache ? bitmapCache().get(source) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // The placeholder covers the wait and, when one is set, is the drawable that deliver fades
        // from.
        showPlaceholder(view);
        // The one-slot array exists before submit so the task can compare it by identity; slot 0
        // receives the Future afterwards so cancel can reach it.
        final Object[] token = new Object[1];
        token[0] = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // An interrupt from cancel ends the task here without reading the source.
                while (pauseWork && !closed) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                // Runs on the worker; read or decode errors come back as null, which deliver turns
                // into the placeholder.
                final Bitmap bitmap = decode(source, reqWidth, reqHeight);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (PENDING) {
                            // A newer load or a cancel replaced or removed the token, so this
                            // result is stale and is dropped.
                            if (PENDING.get(view) != token || closed) {
                                return;
                            }
                            PENDING.remove(view);
                        }
                        deliver(source, view, bitmap);
                    }
                });
            }
        });
        // The token is registered after submit. The posted check runs on the main thread, so when
        // load itself runs there, the check happens only after load returns and the token is in
        // place.
        synchronized (PENDING) {
            PENDING.put(view, token);
        }
    }

    private void showPlaceholder(ImageView view) {
        if (!placeholderEnabled || !showPlaceholder) {
            return;
        }
        // A default bitmap wins over the resource; with neither, the view keeps whatever it
        // already shows.
        if (defaultImage != null) {
            view.setImageBitmap(defaultImage);
        } else if (placeholderRes != 0) {
            view.setImageResource(placeholderRes);
        }
    }

    private void deliver(String source, ImageView view, Bitmap bitmap) {
        // A failed load falls back to the placeholder.
        if (bitmap == null) {
            showPlaceholder(view);
            return;
        }
        // Cached under the source string, so a later load of the same source is served at once.
        if (memoryCacheEnabled && useCache) {
            bitmapCache().put(source, bitmap);
        }
        cache.put(source, new AdCreativeData(new BitmapDrawable(context.getResources(), bitmap)));
        final Drawable previous = view.getDrawable();
        // The cross-fade needs a drawable to start from; without one the bitmap is set directly.
        if (fadeIn && fadeInBitmap && animate && previous != null) {
            final TransitionDrawable transition = new TransitionDrawable(new Drawable[] {previous, new BitmapDrawable(context.getResources(), bitmap)});
            view.setImageDrawable(transition);
            // Fades from the old drawable to the new bitmap over 200 ms.
            transition.startTransition(200);
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    /**
     * Decodes image bytes no larger than the size (a size below 1 leaves that side free), from
     * the given options when there are any; lowMemory decodes at 16 bits per pixel. Bytes that
     * hold no image throw IOException.
     */
    public static Bitmap decodeBitmap(byte[] data, int reqWidth, int reqHeight, BitmapFactory.Options options, boolean lowMemory,
            boolean keepAspect) throws IOException {
        // A bounds-only pass fills outWidth and outHeight without allocating pixels.
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // Caller options are changed in place and reused for the pixel decode.
        final BitmapFactory.Options decode = options != null ? options : new BitmapFactory.Options();
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = 1;
        // The sample doubles while halving again keeps every requested side reached. For 4000x3000
        // bytes and a 500x500 request: 2 gives 2000x1500, 4 gives 1000x750, and 8 would give 375
        // high, so it stops at 4. Undecodable bytes report 0 and stop the loop at 1.
        while ((reqWidth > 0 || reqHeight > 0)
                && (reqWidth <= 0 || bounds.outWidth / (decode.inSampleSize * 2) >= reqWidth)
                && (reqHeight <= 0 || bounds.outHeight / (decode.inSampleSize * 2) >= reqHeight)) {
            decode.inSampleSize *= 2;
        }
        if (lowMemory) {
            decode.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            throw new IOException("Image data could not be decoded");
        }
        // keepAspect, or a free side, returns the sampled bitmap as decoded; otherwise it is
        // stretched to exactly reqWidth by reqHeight.
        if (keepAspect || reqWidth <= 0 || reqHeight <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
    }

    /** Reads the source and decodes it no larger than the size; null when it can't be had. */
    Bitmap decode(String source, int reqWidth, int reqHeight) {
        final byte[] data;
        try {
            // Any IOException or RuntimeException from reading is logged and yields null, so the
            // view gets the placeholder.
            data = read(source);
        } catch (IOException | RuntimeException e) {
            Logger.warn("Image " + source + " not loaded: " + e);
            return null;
        }
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        // A requested side is multiplied by options.scale, and a free side uses options.maxSize.
        // With scale 1.5 and a 200 px request, the limit is 300 px.
        final int maxW = reqWidth > 0 ? (int) (reqWidth * options.scale) : options.maxSize;
        final int maxH = reqHeight > 0 ? (int) (reqHeight * options.scale) : options.maxSize;
        int sample = 1;
        // Doubles only while the next halving keeps both sides at or above their limits. For
        // 8000x6000 with both limits at 2048: 2 gives 4000x3000, and 4 would give 2000, so the
        // sample is 2.
        while (bounds.outWidth / (sample * 2) >= maxW && bounds.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
        // Cuts the centred square. For 1000x750 the side is 750 and the x offset is (1000 - 750) /
        // 2 = 125.
        if (bitmap != null && cropToSquare && bitmap.getWidth() != bitmap.getHeight()) {
            final int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        return bitmap;
    }

    private byte[] read(String source) throws IOException {
        InputStream in = null;
        HttpURLConnection connection = null;
        try {
            final Uri uri = Uri.parse(source);
            final String scheme = uri.getScheme();
            // Only http and https go through HttpURLConnection, each with 15 s connect and read
            // timeouts; any other scheme, or none, is opened as a file path.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                connection = (HttpURLConnection) new URL(source).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                in = connection.getInputStream();
            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme) || ContentResolver.SCHEME_FILE.equals(scheme)
                    || ContentResolver.SCHEME_ANDROID_RESOURCE.equals(scheme)) {
                in = context.getContentResolver().openInputStream(uri);
            } else {
                in = new FileInputStream(source);
            }
            // openInputStream may return null; that becomes an IOException, which decode logs
            // before returning null.
            if (in == null) {
                throw new IOException("no stream");
            }
            // The whole source is buffered in memory because decoding reads the bytes twice, once
            // for bounds and once for pixels.
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Runs on success and failure alike, closing the stream and disconnecting the http
            // connection.
            IoUtils.closeQuietly(in);
            IoUtils.disconnect(connection);
        }
    }

    /** Stops the view's pending load, if any. */
    public static void cancel(ImageView view) {
        final Object[] token;
        synchronized (PENDING) {
            // Removing the token under the lock means a result already posted for it finds none
            // and is dropped.
            token = PENDING.remove(view);
        }
        // cancel(true) interrupts a worker waiting in the pause loop, which then ends; it does not
        // wait for a read or decode already running.
        if (token != null && token[0] instanceof Future) {
            ((Future<?>) token[0]).cancel(true);
        }
    }

    /** Drops the cached images. */
    public void flushCache() {
        // Empties whichever cache bitmapCache returns, creating the loader first if none exists
        // yet, and then the creative cache.
        bitmapCache().flush();
        cache.evictAll();
    }

    public void flush() { flushCache(); }
    public void clearCache() { flushCache(); }

    /** Stops delivering images and drops the caches. */
    public void release() {
        // Set before flushing, so results delivered after this fail the posted check and do not
        // refill the caches.
        closed = true;
        flushCache();
    }

    /**
     * Every one of these forwards to release; the activity argument is not used.
     */
    public void cancel() { release(); }
    public void close() { release(); }
    public void closeCache() { release(); }
    public void shutdown() { release(); }
    public void release(Activity activity) { release(); }
    public void detach(Activity activity) { release(); }

    /** The picture at path, decoded no larger than needed to fill width by height. */
    public static Bitmap loadScaledBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Same halving rule with the file's own bounds. A 3264x2448 photo for 800x600 gets sample
        // 4, since 816x612 still reaches the target and 408x306 would not.
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
