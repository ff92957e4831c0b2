package com.pellario.neon.ui.messages;

import com.pellario.neon.R;

/**
 * The icon a bubble shows beside its text: read, or retracted (also used for content that is not
 * available).
 */
public enum IconState {
    MESSAGE_ICON_READ(R.drawable.ic_item_message_read),
    MESSAGE_ICON_RETRACTED(R.drawable.msg_retract);

    public final int drawable;

    IconState(int drawable) {
        this.drawable = drawable;
    }
}
