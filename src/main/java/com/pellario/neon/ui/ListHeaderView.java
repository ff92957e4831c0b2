package com.pellario.neon.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * A section header of a list: a label at the left and, at the right, a count or a note.
 * contextMenuId names the section for a long press; a collapsible header hides its section when
 * tapped.
 */
public class ListHeaderView extends LinearLayout {
    private final TextView leftLabel;
    private final TextView rightLabel;
    private final ImageView alertIcon;
    public int contextMenuId;
    public boolean collapsible = true;

    public ListHeaderView(Context context) {
        this(context, null);
    }

    public ListHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The header is its own content view: the lists colour it under this id.
        setId(R.id.list_header_content);
        setOrientation(HORIZONTAL);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(padding * 2, padding, padding * 2, padding);
        leftLabel = new TextView(context);
        leftLabel.setTypeface(Typeface.DEFAULT_BOLD);
        addView(leftLabel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        rightLabel = new TextView(context);
        rightLabel.setGravity(Gravity.END);
        addView(rightLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        alertIcon = new ImageView(context);
        alertIcon.setImageResource(android.R.drawable.ic_dialog_alert);
        alertIcon.setVisibility(GONE);
        addView(alertIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the mark that something of the section needs the user, such as a permission. */
    public void setAlertVisible(boolean visible) {
        alertIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftLabel(String label) {
        leftLabel.setText(label);
    }

    public void setRightLabel(String label) {
        rightLabel.setText(label);
    }

    public void setRightLabel(int count) {
        rightLabel.setText(String.valueOf(count));
    }

    public void setRightLabelViewVisibility(int visibility) {
        rightLabel.setVisibility(visibility);
    }

    public void setContextMenuId(int id) {
        contextMenuId = id;
    }

    /** A long press on the header is about the section that contextMenuId names. */
    @Override
    public android.view.ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return new CategoryMenuInfo(contextMenuId);
    }

    public void setCollapsible(boolean collapsible) {
        this.collapsible = collapsible;
    }
}
