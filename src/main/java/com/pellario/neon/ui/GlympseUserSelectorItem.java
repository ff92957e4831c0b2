/*
 * Draws one entry of a picker as a coloured dot followed by a label, in one of two modes: the
 * "all" entry (type 0) or a single bound user. bind stores the user and name and switches to type
 * 1, while setType(0) drops the user. Both end in showName, which picks the label and hides the
 * dot for type 0. setColor and setExpanded change only the dot's colour and whether the label
 * shows.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.glympse.android.api.GUser;
import com.pellario.neon.R;

/**
 * One person of the live-location user selector: a dot in the person's colour and their name.
 * Type 0 stands for all people of the share, type 1 for the one bound with bind.
 */
public class GlympseUserSelectorItem extends LinearLayout {
    private final View colorDot;
    private final TextView nameView;
    private int type;
    private GUser user;
    private String displayName = "";

    public GlympseUserSelectorItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 24 dp in pixels for the dot; a third of it pads the item, e.g. density 2 gives a 48 px
        // dot and 16 px padding.
        final int size = (int) (24 * getResources().getDisplayMetrics().density);
        final int padding = size / 3;
        setPadding(padding, padding, padding, padding);
        colorDot = new View(context);
        // The background is this GradientDrawable so that setColor can cast it back and recolour
        // it; giving colorDot another background would break that cast.
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        colorDot.setBackground(dot);
        addView(colorDot, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setPadding(padding, 0, padding, 0);
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // A new item starts as type 0: the "all" label with no dot.
        showName();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // Any other type keeps the previously bound user.
        if (type == 0) {
            user = null;
        }
        showName();
    }

    public GUser getUser() {
        return user;
    }

    public void bind(GUser user, String displayName) {
        this.user = user;
        // A null name becomes empty, so the label shows nothing rather than failing.
        this.displayName = displayName == null ? "" : displayName;
        this.type = 1;
        showName();
    }

    public void setColor(int color) {
        ((GradientDrawable) colorDot.getBackground()).setColor(color);
    }

    /** Collapsed, the item shows only its dot; expanded, the name as well. */
    public void setExpanded(boolean expanded) {
        nameView.setVisibility(expanded ? VISIBLE : GONE);
    }

    private void showName() {
        // Every type but 0 shows displayName and the dot, just as type 1 does.
        nameView.setText(type == 0 ? getResources().getString(R.string.glympse_user_selector_all) : displayName);
        colorDot.setVisibility(type == 0 ? GONE : VISIBLE);
    }
}
