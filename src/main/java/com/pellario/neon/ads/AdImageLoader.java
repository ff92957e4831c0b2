package com.pellario.neon.ads;

import android.content.Context;

import com.pellario.neon.util.ImageFetcher;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.UUID;

/**
 * Thumbnail loader of the ad lists. It also saves the images of ads loaded on the device into
 * the ads cache directory before the ads are shown, when preloading is on.
 */
public class AdImageLoader extends ImageDisplayRequest {
    /** How images are fetched: disk caching, how long they are kept and how soon they are wanted. */
    public ImageFetcher fetcher;

    public AdImageLoader(Context context, int width, int height) {
        super(context, width, height);
    }

    /**
     * A failed save, with the reason as an ErrorType2.
     */
    static final class SaveException extends Exception {
        final ErrorType2 errorType;

        SaveException(ErrorType2 errorType, String message) {
            super(message);
            this.errorType = errorType;
        }
    }

    /**
     * Saves the image at url into the ads directory under the cache directory and returns its
     * path. Runs on the calling thread, so it is called off the main thread.
     */
    final String saveImage(String url, int timeoutMillis) throws SaveException {
        File dir = new File(context.getCacheDir() + AdFileUtils.getDirectoryName());
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new SaveException(ErrorType2.WRITE, "Cannot create " + dir);
        }
        File file = new File(dir, UUID.randomUUID().toString());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new SaveException(ErrorType2.SERVER, "HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                copy(in, file);
            } finally {
                in.close();
            }
            return file.getPath();
        } catch (UnknownHostException | ConnectException e) {
            throw new SaveException(ErrorType2.NO_CONNECTION, e.toString());
        } catch (SocketTimeoutException e) {
            throw new SaveException(ErrorType2.TIMEOUT, e.toString());
        } catch (IOException e) {
            throw new SaveException(ErrorType2.SERVER, e.toString());
        } catch (OutOfMemoryError e) {
            throw new SaveException(ErrorType2.OUT_OFF_MEMORY, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static void copy(InputStream in, File file) throws SaveException, IOException {
        OutputStream out;
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            throw new SaveException(ErrorType2.WRITE, e.toString());
        }
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    throw new SaveException(ErrorType2.WRITE, e.toString());
                }
            }
        } finally {
            out.close();
        }
    }
}
