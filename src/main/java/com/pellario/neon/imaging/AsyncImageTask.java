package com.pellario.neon.imaging;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.ObservingImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Loads a picked picture file in the background. When the file holds a picture, imagePath is its
 * path and md5 the hex MD5 of its bytes; otherwise imagePath stays null. hasLocation (the callers'
 * name) is set for a picture that cannot be cropped, a GIF, whose frames the cropper would lose. Subclasses hand the result of onPostExecute to onLoaded, which shows it.
 */
public abstract class AsyncImageTask extends AsyncTask<Void, Void, Object> {
    protected final Activity host;
    protected final ObservingImageView imageView;
    protected final String path;
    protected String imagePath;
    protected String md5;
    protected boolean hasLocation;

    protected AsyncImageTask(Activity host, ObservingImageView imageView, String path) {
        this.host = host;
        this.imageView = imageView;
        this.path = path;
    }

    @Override
    protected Object doInBackground(Void... unused) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, read, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null;
            }
            md5 = hex(MessageDigest.getInstance("MD5").digest(data));
            hasLocation = "image/gif".equals(bounds.outMimeType);
            imagePath = path;
            return new AdCreativeData(host.getResources(), data);
        } catch (IOException | NoSuchAlgorithmException e) {
            Logger.e(e, "AsyncImageTask: cannot load " + path);
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    /** Shows the loaded picture; nothing is shown when the file held none. */
    protected void onLoaded(AdCreativeData data) {
        if (data != null) {
            imageView.setObservableImage(data);
        }
    }
}
