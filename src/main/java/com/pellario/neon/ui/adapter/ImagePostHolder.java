/*
 * Adds a second photo, an extra caption, a container, a root view and a more button to the base
 * holder's views.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.bali.ui.main.customControls.LikeableImageView;

final class ImagePostHolder extends BasePostHolder {
    public TextView caption3;
    public LinearLayout container;
    public View root;
    public LikeableImageView photo2;
    public ImageButton moreButton;

    /**
     * Passes (byte) 0 only to reach BasePostHolder's package-visible constructor.
     */
    private ImagePostHolder() {
        super((byte) 0);
    }

    ImagePostHolder(byte b) {
        this();
    }
}
