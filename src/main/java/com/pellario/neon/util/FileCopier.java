package com.pellario.neon.util;

import android.content.Context;
import android.text.format.Formatter;
import android.webkit.MimeTypeMap;

import com.pellario.neon.Logger;
import com.pellario.neon.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Copies and reads files, and tells a file's kind, icon and size from its name and length.
 */
public final class FileCopier {

    private FileCopier() {
    }

    /**
     * Copies the file; the target's folder is made when missing and an existing target is
     * replaced. Returns whether the copy is complete.
     */
    public static boolean copy(File source, File target) {
        final File dir = target.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            final byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Logger.error("copy " + source + " to " + target + " failed: " + e);
            return false;
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    public static boolean copy(String source, String target) {
        return copy(new File(source), new File(target));
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readBytes(String path) {
        final File file = new File(path);
        final byte[] data = new byte[(int) file.length()];
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int offset = 0;
            int n;
            while (offset < data.length && (n = in.read(data, offset, data.length - offset)) != -1) {
                offset += n;
            }
            return data;
        } catch (IOException e) {
            Logger.error("read " + path + " failed: " + e);
            return null;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    /** The MD5 of the file's bytes in lower-case hex, or null when it can't be read. */
    public static String computeMd5(String path) {
        final byte[] data = readBytes(path);
        if (data == null) {
            return null;
        }
        try {
            final StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The MIME type of the file name's extension, or null. */
    static String mimeTypeOf(String path) {
        final int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return null;
        }
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase(Locale.US));
    }

    public static boolean isImageFile(String path) {
        final String type = mimeTypeOf(path);
        return type != null && type.startsWith("image/");
    }

    /** Images and videos get a thumbnail in the file picker. */
    public static boolean isPreviewable(String path) {
        final String type = mimeTypeOf(path);
        return type != null && (type.startsWith("image/") || type.startsWith("video/"));
    }

    /** The list icon of a file: picture, music or a plain file. */
    public static int getIconResource(String path) {
        final String type = mimeTypeOf(path);
        if (type != null && type.startsWith("image/")) {
            return R.drawable.filetype_pic;
        }
        if (type != null && type.startsWith("audio/")) {
            return R.drawable.filetype_music;
        }
        return R.drawable.ic_item_message_file;
    }

    public static int getFileIconResource(String path) {
        return getIconResource(path);
    }

    /** A byte count in the device's units, such as "1.5 MB". */
    public static String formatSize(Context context, long bytes) {
        return Formatter.formatFileSize(context, bytes);
    }

    public static String formatFileSize(Context context, long bytes) {
        return formatSize(context, bytes);
    }
}
