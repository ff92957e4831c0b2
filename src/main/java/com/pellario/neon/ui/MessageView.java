package com.pellario.neon.ui;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of a conversation that shows, above its content, the date and time it happened.
 */
public class MessageView extends LinearLayout {

    private TextView dateView;

    public MessageView(Context context) {
        this(context, null);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The time in seconds; 0 or less hides the date. */
    public void setDateText(long timestamp) {
        if (dateView == null) {
            dateView = new TextView(getContext());
            dateView.setGravity(Gravity.CENTER_HORIZONTAL);
            addView(dateView, 0);
        }
        if (timestamp <= 0) {
            dateView.setVisibility(GONE);
            return;
        }
        dateView.setText(DateUtils.formatDateTime(getContext(), timestamp * 1000L,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME));
        dateView.setVisibility(VISIBLE);
    }
}
