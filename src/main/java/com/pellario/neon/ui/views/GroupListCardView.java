/*
 * A vertical card holding a single title text reading "Lists", plus a public group uri that starts
 * as the empty string.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Card on the group profile screen; shows its title and the group it is bound to.
 */
public class GroupListCardView extends LinearLayout {
    private final TextView titleView;
    public String groupUri = "";

    public GroupListCardView(Context context) {
        this(context, null);
    }

    public GroupListCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with a default style of 0.
     */
    public GroupListCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Lists");
        addView(titleView);
    }

    /**
     * A null uri is stored as the empty string, so this setter never leaves groupUri null.
     */
    public void setGroupUri(String uri) {
        groupUri = uri == null ? "" : uri;
    }
}
