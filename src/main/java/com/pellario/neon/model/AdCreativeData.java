package com.pellario.neon.model;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * An image to show, such as an avatar: its drawable and, when decoded from bytes, those bytes.
 * loading marks a placeholder shown while the image is fetched; empty one shown for want of it.
 */
public final class AdCreativeData {

    public final Drawable drawable;
    private final byte[] data;
    public boolean loading;
    public boolean empty;
    /** Decoded from bytes that start with a GIF header. */
    public boolean isGif;

    public AdCreativeData(Drawable drawable) {
        this.drawable = drawable;
        this.data = null;
    }

    /** A placeholder that stands in for a missing image. */
    public AdCreativeData(Drawable placeholder, byte unused) {
        this(placeholder);
        this.empty = true;
    }

    public AdCreativeData(Resources resources, byte[] data) {
        this.drawable = new BitmapDrawable(resources, BitmapFactory.decodeByteArray(data, 0, data.length));
        this.data = data;
        this.isGif = data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F';
    }

    /** The same image, decoded from its bytes; the bytes are kept (unused tells it apart). */
    public AdCreativeData(Resources resources, byte[] data, byte unused) {
        this(resources, data);
    }

    /** An image already decoded. */
    public AdCreativeData(Resources resources, android.graphics.Bitmap bitmap) {
        this(new BitmapDrawable(resources, bitmap));
    }

    /** The drawable when it holds a bitmap, else null. */
    public BitmapDrawable getDrawable() {
        return drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
    }

    /** The encoded image, or null for a drawable that was not decoded from bytes. */
    public byte[] getData() {
        return data;
    }

    /** The drawable's size in pixels, or -1 when it has none. */
    public int getWidth() {
        return drawable == null ? -1 : drawable.getIntrinsicWidth();
    }

    public int getHeight() {
        return drawable == null ? -1 : drawable.getIntrinsicHeight();
    }
}
