package com.pellario.neon.ui.messages;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.ui.activities.GroupActivity;

/**
 * Binds the parts of a conversation message (Message2) into bubble views.
 */
public final class MessageViews {
    /** Message text size at font scale 1, in sp. */
    static final float BASE_TEXT_SIZE = 16f;

    private MessageViews() {
    }

    /** Text views get the base size times scale; other views are scaled as a whole. */
    public static void applyFontScale(View view, float scale) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, BASE_TEXT_SIZE * scale);
        } else if (view != null) {
            view.setScaleX(scale);
            view.setScaleY(scale);
        }
    }

    public static void setMessageBody(Message2 message, TextView view, GroupActivity style, float scale) {
        view.setText(message.text);
        applyFontScale(view, scale);
    }

    /** Outgoing messages show their delivery state; incoming ones and unsent states show none. */
    public static void setStatusIcon(GroupActivity style, Message2 message, ImageView icon) {
        int tick = message.incoming ? 0 : tickFor(message.status);
        icon.setImageResource(tick);
        icon.setVisibility(tick == 0 ? View.GONE : View.VISIBLE);
    }

    static int tickFor(DeliveryState state) {
        switch (state) {
            case Sent:
                return R.drawable.ic_item_message_sent;
            case Delivered:
                return R.drawable.ic_item_message_delivered;
            case Read:
                return R.drawable.ic_item_message_read;
            default:
                return 0;
        }
    }
}
