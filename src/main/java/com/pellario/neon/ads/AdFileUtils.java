package com.pellario.neon.ads;

import com.pellario.neon.Logger;

import java.io.File;

/**
 * Where ad files are kept under a cache directory, and their removal.
 */
public final class AdFileUtils {

    private AdFileUtils() {
    }

    /** Appended to a cache directory's path, so it starts with the separator. */
    public static String getDirectoryName() {
        return File.separator + "ads";
    }

    /** Deletes the file, or the directory with everything in it. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            Logger.warn("Could not delete " + file);
        }
    }
}
