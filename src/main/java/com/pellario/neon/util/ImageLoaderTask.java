package com.pellario.neon.util;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an image from a file path or content URI off the main thread and hands it, as
 * AdCreativeData (null when it cannot be read), to {@link #applyResult(AdCreativeData)}.
 */
public class ImageLoaderTask extends AsyncTask<String, Void, Object> {

    protected final Context context;

    public ImageLoaderTask(Context context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(String... uris) {
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return null;
        }
        String uri = uris[0];
        try {
            InputStream in = uri.contains("://")
                    ? context.getContentResolver().openInputStream(Uri.parse(uri))
                    : new FileInputStream(uri);
            if (in == null) {
                return null;
            }
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new AdCreativeData(context.getResources(), out.toByteArray());
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Logger.exception(e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((AdCreativeData) result);
    }

    /** Called on the main thread with the loaded image, or null. */
    protected void applyResult(AdCreativeData data) {
    }
}
