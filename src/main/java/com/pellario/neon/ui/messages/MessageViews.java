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

    /** A group chat message's text, in the colours of its bubble style. */
    public static void setMessageBody(com.pellario.neon.group.Message2 message, TextView view, GroupActivity style) {
        view.setText(message.text);
        if (style != null) {
            view.setTextColor(view.getResources().getColor(style.textColor));
        }
    }

    public static void setMessageBody(com.pellario.neon.group.Message2 message, TextView view, GroupActivity style,
            float scale) {
        setMessageBody(message, view, style);
        applyFontScale(view, scale);
    }

    /** A group chat message's own ones: read or failed; incoming ones show none. */
    public static void setStatusIcon(com.pellario.neon.group.Message2 message, ImageView icon) {
        if (icon == null) {
            return;
        }
        int tick = 0;
        if (!message.incoming) {
            switch (message.status) {
                case Read:
                    tick = R.drawable.ic_item_message_read;
                    break;
                case Recalled:
                case Deleted:
                    tick = R.drawable.msg_retract;
                    break;
                default:
                    break;
            }
        }
        icon.setImageResource(tick);
        icon.setVisibility(tick == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The size a picture bubble shows the picture at: at most two thirds of the screen's width,
     * keeping the proportions of a local file; a picture not on the device gets a square.
     */
    public static android.graphics.Point getPictureSize(android.content.Context context, String uri) {
        final int maxWidth = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        final android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (uri != null && new java.io.File(uri).isFile()) {
            android.graphics.BitmapFactory.decodeFile(uri, bounds);
        }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return new android.graphics.Point(maxWidth, maxWidth);
        }
        final int width = Math.min(maxWidth, bounds.outWidth);
        return new android.graphics.Point(width, (int) ((long) bounds.outHeight * width / bounds.outWidth));
    }

    /** Shows the icon at the font scale. */
    public static void setIcon(ImageView icon, float scale, IconState state) {
        icon.setImageResource(state.drawable);
        icon.setVisibility(View.VISIBLE);
        applyFontScale(icon, scale);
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
