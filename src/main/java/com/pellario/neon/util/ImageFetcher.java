package com.pellario.neon.util;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * Fetch settings of a thumbnail loader: disk caching, how long images are kept and how soon
 * they are wanted.
 */
public class ImageFetcher {
    public final Context context;
    public final Activity activity;
    public final boolean diskCacheEnabled;
    public final int maxAgeSeconds;
    public final FetchPriority priority;

    public ImageFetcher(Context context, Activity activity, boolean diskCacheEnabled, int maxAgeSeconds, FetchPriority priority) {
        this.context = context;
        this.activity = activity;
        this.diskCacheEnabled = diskCacheEnabled;
        this.maxAgeSeconds = maxAgeSeconds;
        this.priority = priority;
    }

    /** Stops the view's pending load. */
    public static void cancel(ImageView view) {
        ImageDisplayRequest.cancel(view);
    }
}
