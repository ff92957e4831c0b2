/*
 * The background step reads the first URL's whole body into memory and returns null on any I/O or
 * runtime error; onPostExecute, on the main thread, sets the target only for a non-empty body.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an ad's creative image through the platform's HTTP and puts it into the creative's
 * value; on failure the value keeps its placeholder.
 */
public final class CreativeDownloadTask extends AsyncTask<String, Void, byte[]> {
    private final Context context;
    private final ObservableValue<AdCreativeData> target;

    public CreativeDownloadTask(Context context, ObservableValue<AdCreativeData> target) {
        // The application context, when present, keeps the task from holding the calling screen;
        // its resources build the creative later.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.target = target;
    }

    @Override
    protected byte[] doInBackground(String... urls) {
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // A connect or read that stalls past 15 seconds throws, ending in the catch with null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            in = connection.getInputStream();
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int n;
            // Reads 8 KB chunks until -1 marks the end; a 20000-byte body takes reads of 8192,
            // 8192 and 3616.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            Logger.warn("Creative " + urls[0] + " not downloaded: " + e);
            return null;
        } finally {
            // Runs on success and on failure alike, releasing the stream and the connection.
            IoUtils.closeQuietly(in);
            IoUtils.disconnect(connection);
        }
    }

    @Override
    protected void onPostExecute(byte[] data) {
        if (data != null && data.length > 0) {
            target.set(new AdCreativeData(context.getResources(), data));
        }
    }
}
