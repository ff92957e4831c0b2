/*
 * Describes one choice in the channel avatar attach list: a label and an AttachType code, always
 * shown with the picture icon whatever the type.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

final class AttachOption {
    public final int iconRes;
    public final String label;
    public final int type;

    final SetChannelAvatarActivity activity;

    public AttachOption(SetChannelAvatarActivity activity, String label, int type) {
        this.activity = activity;
        iconRes = R.drawable.ic_attach_picture;
        this.label = label;
        this.type = type;
    }
}
