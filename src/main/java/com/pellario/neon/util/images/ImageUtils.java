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

    /** Shows the avatar's picture, or the defaults' avatar when there is none. */
    public static void loadImage(ImageView view, AdCreativeData avatar, AvatarDefaults defaults) {
        view.setImageDrawable(avatar == null || avatar.drawable == null ? defaults.defaultAvatar : avatar.drawable);
    }
}
