package com.pellario.neon.util;

import android.content.Context;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Reads an image, from the web or from a file, off the main thread; the result is null when it
 * cannot be read or decoded.
 */
class ImageFetchTask extends AsyncTask<String, Void, AdCreativeData> {
    final Context context;

    ImageFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected AdCreativeData doInBackground(String... sources) {
        if (sources == null || sources.length == 0 || StringUtils.isEmpty(sources[0])) {
            return null;
        }
        String source = sources[0];
        InputStream in = null;
        try {
            in = source.startsWith("http://") || source.startsWith("https://")
                    ? new URL(source).openStream() : new FileInputStream(source);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            byte[] data = out.toByteArray();
            // A zero-length read counts as no image, so AdCreativeData is never built from empty
            // bytes.
            return data.length == 0 ? null : new AdCreativeData(context.getResources(), data);
        } catch (Exception e) {
            Logger.w(e, "ImageFetchTask: cannot read %s", source);
            return null;
        } finally {
            // Runs on every path; in is still null when opening the source failed.
            IoUtils.closeQuietly(in);
        }
    }

    @Override
    protected void onPostExecute(AdCreativeData data) {
    }
}
