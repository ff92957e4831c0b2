package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * The options button of the input panel: an icon for its role (timebomb, priority or settings),
 * a settings mark, and the timebomb value in seconds once one is set.
 */
public final class MessageOptionsView extends FrameLayout {

    public IconType iconType = IconType.NONE;
    public final ImageView iconView;
    public final View settingsView;
    public final TextView valueView;

    public MessageOptionsView(Context context) {
        this(context, null);
    }

    public MessageOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_message_options, this);
        iconView = (ImageView) findViewById(R.id.message_options_icon);
        settingsView = findViewById(R.id.message_options_settings);
        valueView = (TextView) findViewById(R.id.message_options_value);
    }

    public IconType getIconType() {
        return iconType;
    }

    public void showTimebombIcon() {
        iconType = IconType.TIMEBOMB;
        iconView.setImageResource(R.drawable.ic_item_message_clock);
        settingsView.setVisibility(GONE);
    }

    /** Shows the timebomb value on the timebomb icon; -1 (none) hides it. */
    public void setValue(int seconds) {
        if (seconds < 0 || iconType != IconType.TIMEBOMB) {
            valueView.setVisibility(GONE);
        } else {
            valueView.setText(String.valueOf(seconds));
            valueView.setVisibility(VISIBLE);
        }
    }
}
