package com.pellario.neon.util;

import android.database.Cursor;

import com.pellario.neon.Logger;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Closing streams, cursors and connections without failing, and reading a stream to text.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger.warn("close failed: " + e);
            }
        }
    }

    public static void closeQuietly(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    /** Disconnects the connection, if any; returns null so that the caller's field is cleared. */
    public static HttpURLConnection disconnect(HttpURLConnection connection) {
        if (connection != null) {
            connection.disconnect();
        }
        return null;
    }

    /** Reads the stream to its end as UTF-8 text. */
    public static String readToString(InputStream in) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        final byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
