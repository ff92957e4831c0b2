/*
 * Groups three MediaCellHolder slots with a shared image, title, subtitle and inline text view.
 */
package com.pellario.neon.ui.adapter;

import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ObservingImageView;

final class MultiMediaHolder {
    public final MediaCellHolder mediaTop;
    public final MediaCellHolder mediaMiddle;
    public final MediaCellHolder mediaBottom;
    public ObservingImageView image;
    public TextView title, subtitle;
    public InlineImageTextView text;

    /**
     * The three cells are created here and are final, so callers can fill their views without null
     * checks on the cells.
     */
    private MultiMediaHolder() {
        this.mediaTop = new MediaCellHolder((byte) 0);
        this.mediaMiddle = new MediaCellHolder((byte) 0);
        this.mediaBottom = new MediaCellHolder((byte) 0);
    }

    MultiMediaHolder(byte b) {
        this();
    }
}
