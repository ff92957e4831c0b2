package com.pellario.neon.images;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;

import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.ObservingImageView;
import com.pellario.neon.util.FileCopier;

import java.io.IOException;

/**
 * Loads a picked picture off the main thread and shows it in an image view. A picture that does
 * not decode leaves filePath null, so subclasses can tell the user; otherwise filePath names the
 * file, md5 holds its digest and hasLocation tells whether it carries a GPS position.
 */
public abstract class AsyncImageTask extends AsyncTask<Void, Void, Object> {
    protected final Activity activity;
    protected final ObservingImageView imageView;
    private final String source;
    protected String filePath;
    protected String md5;
    protected boolean hasLocation;

    protected AsyncImageTask(Activity activity, ObservingImageView imageView, String source) {
        this.activity = activity;
        this.imageView = imageView;
        this.source = source;
    }

    @Override
    protected Object doInBackground(Void... params) {
        String path = source;
        if (path != null && path.startsWith("file:")) {
            path = Uri.parse(path).getPath();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        // A file that is missing or not a picture has no size.
        if (path == null || bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        byte[] data = FileCopier.readBytes(path);
        if (data == null) {
            return null;
        }
        try {
            hasLocation = new ExifInterface(path).getLatLong(new float[2]);
        } catch (IOException e) {
            Logger.warn("no EXIF data in " + path);
        }
        md5 = FileCopier.computeMd5(path);
        filePath = path;
        return new AdCreativeData(activity.getResources(), data);
    }

    @Override
    protected void onPostExecute(Object result) {
        onLoaded((AdCreativeData) result);
    }

    /**
     * Shows the loaded picture; a failed load leaves the view as it was.
     */
    protected void onLoaded(AdCreativeData data) {
        if (data != null && imageView != null) {
            imageView.setObservableImage(data);
        }
    }
}
