package com.pellario.neon.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.pellario.neon.Logger;
import com.pellario.neon.model.FileTransfer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The app's storage folders, and turning content and file uris into local file paths.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The app's external folder of the given type, or its internal files folder; made when missing. */
    private static String dir(Context context, String type) {
        File dir = context.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(context.getFilesDir(), type);
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Logger.warn("Could not create " + dir);
        }
        return dir.getPath();
    }

    public static String getPictureDirectory(Context context) { return dir(context, Environment.DIRECTORY_PICTURES); }
    public static String getPicturesDir(Context context) { return getPictureDirectory(context); }
    public static String getImageDirectory(Context context) { return getPictureDirectory(context); }
    public static String getStoragePath(Context context) { return getPictureDirectory(context); }

    public static String getCacheDirectory(Context context) {
        return context.getCacheDir().getPath();
    }

    /** The application context, for helpers that outlive the screen. */
    public static Context read(Context context) {
        return context.getApplicationContext();
    }

    /**
     * The local path of a uri: a file uri's own path, a media item's file, or else a copy of the
     * content in the cache folder.
     */
    public static String getPathFromUri(Context context, Uri uri) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0) && new File(cursor.getString(0)).exists()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            Logger.warn("No media path for " + uri + ": " + e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return saveLocalCopy(context, uri);
    }

    /** Copies the uri's content into a new file of the cache folder and returns its path. */
    public static String saveLocalCopy(Context context, Uri uri) throws IOException {
        final File file = new File(getCacheDirectory(context), "copy_" + System.currentTimeMillis() + "_" + String.valueOf(uri.getLastPathSegment()).replace('/', '_'));
        final InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        try {
            final OutputStream out = new FileOutputStream(file);
            try {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                IoUtils.closeQuietly(out);
            }
        } finally {
            IoUtils.closeQuietly(in);
        }
        return file.getPath();
    }

    /** The local paths of the uris; those that can't be resolved are left out. */
    public static String[] getPaths(Context context, Uri[] uris) {
        final java.util.List<String> paths = new java.util.ArrayList<>();
        for (Uri uri : uris) {
            try {
                paths.add(getPathFromUri(context, uri));
            } catch (IOException e) {
                Logger.warn("No path for " + uri + ": " + e);
            }
        }
        return paths.toArray(new String[0]);
    }

    /** Deletes the file behind a temporary file uri that the app made. */
    public static void removeTemporaryUri(Context context, Uri uri) {
        if (uri != null && ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            final File file = new File(uri.getPath());
            if (file.exists() && !file.delete()) {
                Logger.warn("Could not delete " + file);
            }
        }
    }

    public static void cleanupUri(Context context, Uri uri) {
        removeTemporaryUri(context, uri);
    }

    /** Voice notes are recorded as AMR or AAC audio. */
    public static boolean isVoiceNote(FileTransfer transfer) {
        final String type = FileCopier.mimeTypeOf(transfer.path);
        return type != null && (type.equals("audio/amr") || type.equals("audio/aac") || type.equals("audio/mp4"));
    }
}
