package com.pellario.neon.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Sets the user's avatar from a picture. A still picture is first handed to the system cropper,
 * which returns a square bitmap in the result's "data" extra under the given request code (the
 * activity then calls updateFromBitmap); an animated GIF, which a crop would flatten, may be sent
 * as it is.
 */
public final class AvatarUpdater {

    private static final String CROP_ACTION = "com.android.camera.action.CROP";
    private static final int AVATAR_SIZE = 512;

    private AvatarUpdater() {
    }

    /**
     * Returns true when the avatar was sent at once (a GIF and allowAnimated), false when the
     * cropper was started instead.
     */
    public static boolean updateAvatar(Activity activity, int requestCode, Uri uri, boolean allowAnimated)
            throws IOException {
        final String type = activity.getContentResolver().getType(uri);
        final boolean gif = "image/gif".equals(type)
                || (uri.getPath() != null && uri.getPath().toLowerCase().endsWith(".gif"));
        if (gif && allowAnimated) {
            final File file = avatarFile(activity, ".gif");
            final InputStream in = activity.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("Cannot read " + uri);
            }
            final OutputStream out;
            try {
                out = new FileOutputStream(file);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            try {
                final byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            send(file);
            return true;
        }
        startCrop(activity, requestCode, uri);
        return false;
    }

    public static boolean updateFromUri(Activity activity, int requestCode, Uri uri, boolean allowAnimated)
            throws IOException {
        return updateAvatar(activity, requestCode, uri, allowAnimated);
    }

    public static boolean cropImage(Activity activity, int requestCode, Uri uri, boolean allowAnimated)
            throws IOException {
        return updateAvatar(activity, requestCode, uri, allowAnimated);
    }

    /** Starts the cropper for a square picture, returned as a bitmap under requestCode. */
    public static void startCrop(Activity activity, int requestCode, Uri uri) {
        final Intent intent = new Intent(CROP_ACTION).setDataAndType(uri, "image/*")
                .putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", AVATAR_SIZE).putExtra("outputY", AVATAR_SIZE)
                .putExtra("return-data", true)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Saves the (cropped) bitmap as a JPEG and sends it as the new avatar. */
    public static void updateFromBitmap(Activity activity, Bitmap bitmap) throws IOException {
        final File file = avatarFile(activity, ".jpg");
        final OutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + file);
            }
        } finally {
            out.close();
        }
        send(file);
    }

    private static File avatarFile(Activity activity, String extension) {
        return new File(FileUtils.getPictureDirectory(activity), "avatar" + extension);
    }

    /** The core takes the file over and deletes it once it has read it. */
    private static void send(File file) {
        BbmApplication.getAdsModel().submit(
                RequestFactory.unblockContactRequest(file.getAbsolutePath()).setAutoDelete(true));
    }
}
