package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;

import java.io.File;

/**
 * Where and how long fetched images are kept on disk, and at which size.
 */
public class ImageCacheParams {
    public final File diskCacheDir;
    public final Activity activity;
    public final boolean diskCacheEnabled;
    public final int maxAgeSeconds;
    public final ImageSize size;

    public ImageCacheParams(Context context, Activity activity, boolean diskCacheEnabled, int maxAgeSeconds, ImageSize size) {
        this.diskCacheDir = new File(context.getCacheDir(), "images");
        this.activity = activity;
        this.diskCacheEnabled = diskCacheEnabled;
        this.maxAgeSeconds = maxAgeSeconds;
        this.size = size;
    }
}
