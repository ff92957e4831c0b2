package com.pellario.neon.util;

import android.content.Context;

/**
 * The folder that avatar pictures are written to.
 */
public final class StorageUtils {

    private StorageUtils() {
    }

    public static String getAvatarDirectory(Context context) {
        return FileUtils.getPictureDirectory(context);
    }
}
