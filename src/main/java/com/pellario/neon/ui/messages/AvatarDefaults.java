package com.pellario.neon.ui.messages;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.pellario.neon.R;

/**
 * What an avatar view shows while a contact has no picture of its own: the default avatar.
 */
public final class AvatarDefaults {

    public final Drawable defaultAvatar;

    private AvatarDefaults(Drawable defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }

    public static AvatarDefaults create(Resources resources) {
        return new AvatarDefaults(resources.getDrawable(R.drawable.default_avatar, null));
    }
}
