package com.pellario.neon.util;

import android.content.Context;

/**
 * The folder that group pictures are prepared in before upload.
 */
public final class StoragePaths {

    private StoragePaths() {
    }

    public static String getDirectory(Context context) {
        return FileUtils.getPictureDirectory(context);
    }
}
