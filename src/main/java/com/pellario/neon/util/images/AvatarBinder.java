package com.pellario.neon.util.images;

import android.widget.ImageView;

import com.pellario.neon.model.AdCreativeData;

/**
 * Puts an avatar into its view.
 */
public interface AvatarBinder {
    void bind(ImageView view, AdCreativeData avatar);
}
