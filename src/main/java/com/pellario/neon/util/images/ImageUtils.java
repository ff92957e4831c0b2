package com.pellario.neon.util.images;

import android.widget.ImageView;

import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.ui.messages.AvatarDefaults;

/**
 * Shows avatars in image views.
 */
public final class ImageUtils {

    private ImageUtils() {
    }

    /** Shows the avatar's picture; a missing avatar leaves the view to its defaults' background. */
    public static void loadImage(ImageView view, AdCreativeData avatar, AvatarDefaults defaults) {
        view.setImageDrawable(avatar == null ? null : avatar.drawable);
    }
}
