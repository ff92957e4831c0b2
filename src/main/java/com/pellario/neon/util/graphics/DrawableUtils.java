package com.pellario.neon.util.graphics;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

/**
 * Icons given as text: a base64 data uri ("data:image/png;base64,...") or a local file path.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    /** The icon of the text, or null when it is neither a readable data uri nor a readable file. */
    public static Drawable fromString(String icon) {
        if (icon == null) {
            return null;
        }
        if (icon.startsWith("data:")) {
            final int comma = icon.indexOf(',');
            if (comma < 0 || !icon.substring(0, comma).endsWith(";base64")) {
                return null;
            }
            try {
                final byte[] data = Base64.decode(icon.substring(comma + 1), Base64.DEFAULT);
                final Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                return bitmap == null ? null : new BitmapDrawable(Resources.getSystem(), bitmap);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return Drawable.createFromPath(icon.startsWith("file://") ? icon.substring(7) : icon);
    }
}
