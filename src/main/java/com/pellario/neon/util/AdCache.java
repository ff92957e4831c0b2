package com.pellario.neon.util;

import android.content.Context;

import com.pellario.neon.Logger;

import java.io.File;

/**
 * The folder that ad creatives are kept in, emptied when the ads are reset.
 */
public final class AdCache {
    private final File dir;

    public AdCache(Context context) {
        dir = new File(context.getCacheDir(), "ads");
    }


    /** Deletes every cached creative. */
    public void clear() {
        final File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!file.delete()) {
                Logger.warn("Could not delete " + file);
            }
        }
    }
}
