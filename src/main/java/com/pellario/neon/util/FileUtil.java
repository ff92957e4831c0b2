package com.pellario.neon.util;

/**
 * File kind checks for pending attachments.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isImageFile(String path) {
        return FileCopier.isImageFile(path);
    }
}
