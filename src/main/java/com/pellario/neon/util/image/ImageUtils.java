/*
 * Helpers for pictures on disk and behind uris. Type checks use file extensions through the
 * platform MIME map, or a file's first bytes. Decoding first reads only the bounds, then picks a
 * power-of-two sample, either to cover a size (centre-crop) or to fit inside it. Other helpers
 * compress and save bitmaps and choose the folders that temporary, shared and saved pictures go
 * to. Every method is static.
 */
package com.pellario.neon.util.image;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.util.FileCopier;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.IoUtils;
import com.pellario.neon.util.display.DisplayUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Pictures on disk: their type, decoding within a size, saving, and the folders they go to.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    // ---- types

    /** The MIME type of the path's extension, or null. */
    public static String getMimeType(String path) {
        if (path == null) {
            return null;
        }
        // The file name is encoded first so that spaces and other characters do not stop the
        // extension from being found; "Photo 1.JPG" yields "JPG", which is lowercased to give
        // image/jpeg.
        final String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.encode(new File(path).getName()));
        return TextUtils.isEmpty(extension) ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
    }

    /** The type the content resolver tells for the uri, else the one of its file name. */
    public static String getMimeType(Context context, Uri uri) {
        // The resolver's type wins; for a uri it cannot type, the extension of the uri's path is
        // used.
        final String type = context.getContentResolver().getType(uri);
        return type != null ? type : getMimeType(uri.getPath());
    }

    public static String getMimeTypeFromUri(Context context, Uri uri) {
        return getMimeType(context, uri);
    }

    /** A GIF by its first bytes, or by its name when it can't be read. */
    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            final byte[] header = new byte[4];
            // Reads the "GIF8" signature; a file shorter than four bytes is false, and only an
            // IOException such as a missing file falls back to the extension.
            return in.read(header) == 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F' && header[3] == '8';
        } catch (IOException e) {
            // Unreadable files are judged by name only.
            return "image/gif".equals(getMimeType(path));
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static boolean isTiff(String path) {
        return "image/tiff".equals(getMimeType(path));
    }

    public static boolean isPictureFile(String path) {
        final String type = getMimeType(path);
        return type != null && type.startsWith("image/");
    }

    public static boolean isMissing(String path) {
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    public static boolean isUrl(String url) {
        // Requires an http or https prefix and a host that Uri can parse.
        return url != null && (url.startsWith("http://") || url.startsWith("https://")) && Uri.parse(url).getHost() != null;
    }

    /** TIFF pictures and files that are no pictures are shown as files. */
    public static boolean shouldShowAsFile(FileTransfer transfer) {
        // A picture type other than TIFF is shown inline; anything else, TIFF included, is shown
        // as a file.
        return !isPictureFile(transfer.path) || isTiff(transfer.path);
    }

    public static String getFileName(String path) {
        return path == null ? "" : new File(path).getName();
    }

    // ---- memory

    public static boolean isLowMemory() {
        // Under 64 MiB of heap counts as low memory; decoders then use 16-bit pixels.
        return Runtime.getRuntime().maxMemory() < 64L * 1024 * 1024;
    }

    public static boolean isLowMemoryDevice() {
        return isLowMemory();
    }

    public static BitmapFactory.Options applyLowMemoryOptions(BitmapFactory.Options options) {
        // RGB_565 halves the bytes per pixel compared with the default ARGB_8888 and drops
        // transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    // ---- decoding

    public static BitmapFactory.Options readBounds(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds only: a file that can't be decoded leaves outWidth and outHeight at 0 or below.
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /** The largest power of two by which the actual size can be divided and still cover the target. */
    public static int calculateSampleSize(Point actual, Point target) {
        int sample = 1;
        // A target without a positive size leaves the picture unsampled.
        if (target.x <= 0 || target.y <= 0) {
            return sample;
        }
        // For 4000x3000 and a 1000x1000 target: 2 gives 2000x1500, and 4 would give 750 high,
        // below 1000, so the sample is 2.
        while (actual.x / (sample * 2) >= target.x && actual.y / (sample * 2) >= target.y) {
            sample *= 2;
        }
        return sample;
    }

    /** The sample for a scale type: CENTER_CROP covers the size, anything else fits inside it. */
    private static int sampleFor(int width, int height, Point size, ImageView.ScaleType scaleType) {
        // CENTER_CROP must cover the size, so it uses the covering rule of calculateSampleSize.
        if (scaleType == ImageView.ScaleType.CENTER_CROP) {
            return calculateSampleSize(new Point(width, height), size);
        }
        int sample = 1;
        // Fitting doubles while either side is still larger: 4000x3000 into 1000x1000 goes 1, 2,
        // 4, ending at 1000x750. A non-positive size gives 1.
        while (size.x > 0 && size.y > 0 && (width / sample > size.x || height / sample > size.y)) {
            sample *= 2;
        }
        return sample;
    }

    /** The picture decoded near the size, or null when it can't be decoded. */
    public static Bitmap decodeBitmap(String path, Point size, ImageView.ScaleType scaleType) {
        final BitmapFactory.Options bounds = readBounds(path);
        // Rejects unreadable files before any pixel memory is spent.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleFor(bounds.outWidth, bounds.outHeight, size, scaleType);
        if (isLowMemory()) {
            applyLowMemoryOptions(options);
        }
        // An OutOfMemoryError from a large picture is logged and turned into null instead of
        // ending the app.
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            Logger.error("Out of memory decoding " + path);
            return null;
        }
    }

    public static Bitmap decodeSampledBitmap(String path, Point size, ImageView.ScaleType scaleType) { return decodeBitmap(path, size, scaleType); }
    public static Bitmap decodeScaled(String path, Point size, ImageView.ScaleType scaleType) { return decodeBitmap(path, size, scaleType); }
    public static Bitmap loadScaledBitmap(String path, Point size, ImageView.ScaleType scaleType) { return decodeBitmap(path, size, scaleType); }

    /** As decodeBitmap, with decoding options to start from; a missing file is an IOException. */
    public static Bitmap decodeBitmap(String path, Point size, BitmapFactory.Options options, boolean lowMemory, ImageView.ScaleType scaleType)
            throws IOException {
        // Only a missing path is checked; undecodable bytes still reach decodeFile and can yield
        // null.
        if (isMissing(path)) {
            throw new IOException("No picture at " + path);
        }
        final BitmapFactory.Options bounds = readBounds(path);
        // The caller's options are changed in place and reused.
        final BitmapFactory.Options decode = options != null ? options : new BitmapFactory.Options();
        decode.inJustDecodeBounds = false;
        decode.inSampleSize = sampleFor(bounds.outWidth, bounds.outHeight, size, scaleType);
        if (lowMemory) {
            applyLowMemoryOptions(decode);
        }
        return BitmapFactory.decodeFile(path, decode);
    }

    /** Decodes through the cache, when one is given. */
    public static Bitmap decodeSampled(String path, Point size, ImageLoader2 cache) {
        // The key is the path alone, so a cached bitmap is returned whatever size is asked for.
        Bitmap bitmap = cache == null ? null : cache.get(path);
        if (bitmap == null) {
            bitmap = decodeBitmap(path, size, ImageView.ScaleType.CENTER_INSIDE);
            if (cache != null) {
                // A null result is not stored, because the cache's put ignores nulls.
                cache.put(path, bitmap);
            }
        }
        return bitmap;
    }

    /** The picture of the uri, fitting inside the size. */
    public static Bitmap decodeBitmap(Context context, Uri uri, Point size) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        // A resolver that opens no stream becomes an IOException.
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        return decodeSampled(context, uri, in, size);
    }

    /** The picture of the uri, fitting inside width x height; a missing one is a FileNotFoundException. */
    public static Bitmap decodeBitmap(Context context, Uri uri, int width, int height) throws FileNotFoundException {
        return decodeSampled(context, uri, context.getContentResolver().openInputStream(uri), new Point(width, height));
    }

    /** Reads the bounds from the opened stream, then decodes the uri again at the sample size that fits. */
    private static Bitmap decodeSampled(Context context, Uri uri, InputStream in, Point size) throws FileNotFoundException {
        final BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            // The bounds pass consumes the stream, so it is closed here and the uri is opened a
            // second time for the pixels.
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            IoUtils.closeQuietly(in);
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleFor(bounds.outWidth, bounds.outHeight, size, ImageView.ScaleType.CENTER_INSIDE);
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            IoUtils.closeQuietly(in);
        }
    }

    public static Bitmap loadScaledBitmap(Context context, Uri uri, Point size) throws IOException {
        // A uri without a scheme is treated as a plain file path.
        if (uri.getScheme() == null) {
            return decodeBitmap(uri.getPath(), size, ImageView.ScaleType.CENTER_INSIDE);
        }
        return decodeBitmap(context, uri, size);
    }

    /** The bitmap of an avatar, when it is one. */
    public static Optional<Bitmap> decodeAvatar(AdCreativeData avatar) {
        // Only bitmap drawables have a bitmap to give; any other avatar is absent.
        if (avatar != null && avatar.drawable instanceof BitmapDrawable) {
            return Optional.fromNullable(((BitmapDrawable) avatar.drawable).getBitmap());
        }
        return Optional.absent();
    }

    public static Drawable loadDrawable(String path) {
        return Drawable.createFromPath(path);
    }

    public static AdCreativeData loadImage(String path) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : new AdCreativeData(new BitmapDrawable(Resources.getSystem(), bitmap));
    }

    /** Scales down so that neither side is over 1024 pixels. */
    public static Bitmap resizeBitmap(Bitmap bitmap) {
        final int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Pictures whose longer side is 1024 or less are returned as they are.
        if (max <= 1024) {
            return bitmap;
        }
        // 4096x2048 gets scale 0.25 and becomes 1024x512.
        final float scale = 1024f / max;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    // ---- sizes

    /** The largest contact photo the device keeps; 96 when it does not say. */
    public static int getContactPhotoSize(Context context) {
        Cursor cursor = null;
        try {
            // Asks the contacts provider for the largest display photo dimension.
            cursor = context.getContentResolver().query(ContactsContract.DisplayPhoto.CONTENT_MAX_DIMENSIONS_URI,
                    new String[] {ContactsContract.DisplayPhoto.DISPLAY_MAX_DIM}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (RuntimeException e) {
            Logger.warn("No contact photo size: " + e);
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        // Used when the query throws or returns no row.
        return 96;
    }

    public static int getMaxImageHeight(Activity activity) {
        return DisplayUtils.getMaxImageHeight(activity);
    }

    // ---- saving

    public static byte[] compressBitmap(Context context, Bitmap bitmap) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 75, regardless of the picture's own format.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
        return out.toByteArray();
    }

    public static void saveBitmap(Bitmap bitmap, String path, boolean png) throws IOException {
        final FileOutputStream out = new FileOutputStream(path);
        try {
            // The 90 quality only matters for JPEG, since PNG is lossless; a false return from
            // compress becomes an IOException.
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("Cannot write " + path);
            }
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    /** Writes a JPEG (or PNG) of at most maxBytes, lowering the quality as needed. */
    public static void compressToFile(Bitmap bitmap, String path, boolean png, long maxBytes) throws IOException {
        if (bitmap == null) {
            throw new IOException("No picture to write to " + path);
        }
        byte[] data;
        int quality = 95;
        // Starts at quality 95 and lowers it by 10 per try: 95, 85 and so on down to 15, nine
        // tries at most. PNG takes one pass, and the last result is written even if it is still
        // over maxBytes.
        do {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > maxBytes && quality > 5 && !png);
        final FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(data);
        } finally {
            IoUtils.closeQuietly(out);
        }
    }

    private static File tempDir() {
        // A "neon/temp" folder on external storage, made if it is missing.
        final File dir = new File(Environment.getExternalStorageDirectory(), "neon/temp");
        dir.mkdirs();
        return dir;
    }

    public static String createTempImagePath(Context context, boolean gif) {
        // Prefers the external cache, falling back to internal cache when external storage is not
        // available.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        // The name is unique only by millisecond time.
        return new File(dir, "image_" + System.currentTimeMillis() + (gif ? ".gif" : ".jpg")).getPath();
    }

    public static String createTempFilePath(Context context, boolean gif) {
        return createTempImagePath(context, gif);
    }

    /** A file to share a picture of the type from. */
    public static File createShareFile(String mimeType) {
        final String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Unknown or null types get a ".jpg" extension.
        return new File(tempDir(), "share_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
    }

    public static File getShareFile(String fileName) {
        return new File(tempDir(), fileName);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        try {
            // A path that FileUtils can't work out is logged and comes back as null.
            return FileUtils.getPathFromUri(context, uri);
        } catch (IOException e) {
            Logger.warn("No path for " + uri + ": " + e);
            return null;
        }
    }

    /** Lets the media store find the file, so that the gallery shows it. */
    public static void scanMediaFile(Context context, Uri uri) {
        if (uri != null && uri.getPath() != null) {
            // Scans the uri's path, so it only finds something for uris that name a file.
            MediaScannerConnection.scanFile(context, new String[] {uri.getPath()}, null, null);
        }
    }

    public static void saveCapturedImage(Activity activity, Uri uri) {
        scanMediaFile(activity, uri);
    }

    /** Copies the picture into the public pictures folder under the name and tells the result. */
    public static void saveImage(String path, Activity activity, String fileName) {
        final File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        final File target = new File(dir, fileName);
        // The public pictures folder may be missing on first use, so it is made before the copy.
        final boolean saved = FileCopier.copy(new File(path), target);
        if (saved) {
            scanMediaFile(activity, Uri.fromFile(target));
        }
        // The toast shows the saved file's name, or the file-not-found message if the copy failed.
        Toast.makeText(activity, saved ? target.getName() : activity.getString(com.pellario.neon.R.string.filetransfer_abort_filenotfound),
                Toast.LENGTH_SHORT).show();
    }

    public static void saveImageAs(String path, Activity activity, String mimeType) {
        final String extension = mimeType == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        // Named "IMG_" plus the time in milliseconds, with the extension for the MIME type, or
        // ".jpg" when the type is unknown.
        saveImage(path, activity, "IMG_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
    }

    public static void saveToGallery(String path, Activity activity, String mimeType) {
        saveImageAs(path, activity, mimeType);
    }
}
