package com.pellario.neon.ui.messages;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.model.Message2;
import com.pellario.neon.util.image.ImageDisplayRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The frame around one bubble's content: a row with the bubble column (content, then time and
 * delivery ticks). The holders inflate their content into it, register their text views so the
 * font scale reaches them, and bind the message item.
 */
public abstract class BubbleLayout {
    protected final Context context;
    protected final LinearLayout rootView;
    protected final LinearLayout bubbleColumn;
    private final LinearLayout statusRow;
    private final TextView timeView;
    /** The delivery (or state) icon below the content. */
    public final ImageView statusIcon;
    private final List<TextView> textViews = new ArrayList<>();
    private View content;

    protected BubbleLayout(LayoutInflater inflater, ViewGroup parent, boolean alignEnd) {
        context = inflater.getContext();
        rootView = new LinearLayout(context);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        rootView.setGravity(alignEnd ? Gravity.END : Gravity.START);
        bubbleColumn = new LinearLayout(context);
        bubbleColumn.setOrientation(LinearLayout.VERTICAL);
        rootView.addView(bubbleColumn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        statusRow = new LinearLayout(context);
        statusRow.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        timeView = new TextView(context);
        statusIcon = new ImageView(context);
        statusRow.addView(timeView);
        statusRow.addView(statusIcon);
    }

    public final View inflateContent(LayoutInflater inflater, int layoutId) {
        return inflateContent(inflater, layoutId, false);
    }

    /**
     * Inflates the bubble's content; withStatus adds the time and delivery ticks below it.
     */
    public final View inflateContent(LayoutInflater inflater, int layoutId, boolean withStatus) {
        content = inflater.inflate(layoutId, bubbleColumn, false);
        bubbleColumn.addView(content);
        if (withStatus) {
            bubbleColumn.addView(statusRow);
        }
        return content;
    }

    public final void addTextView(View view) {
        if (view instanceof TextView) {
            textViews.add((TextView) view);
        }
    }

    /** Sizes the registered text views from the first one's current size. */
    public final void updateTextViews() {
        if (!textViews.isEmpty()) {
            timeView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, textViews.get(0).getTextSize() * 0.75f);
        }
    }

    public final View getView() {
        return rootView;
    }

    public final void bind(MessageItem item) {
        bind(item, null);
    }

    /**
     * Shows the message's time and delivery state; a grouped bubble keeps only its content.
     */
    public void bind(MessageItem item, ImageDisplayRequest imageRequest) {
        final Message2 message = item.message;
        final Float scale = item.textSize != null ? item.textSize.get() : null;
        if (scale != null) {
            for (TextView textView : textViews) {
                MessageViews.applyFontScale(textView, scale);
            }
        }
        timeView.setText(message.timestamp > 0 ? DateUtils.formatDateTime(context,
                message.timestamp * 1000L, DateUtils.FORMAT_SHOW_TIME) : "");
        MessageViews.setStatusIcon(item.groupActivity, message, statusIcon);
        if (item.groupActivity != null) {
            bubbleColumn.setBackgroundColor(context.getResources().getColor(item.groupActivity.bubbleColor));
            for (TextView textView : textViews) {
                textView.setTextColor(context.getResources().getColor(item.groupActivity.textColor));
            }
        }
        statusRow.setVisibility(item.grouped ? View.GONE : View.VISIBLE);
    }

    /**
     * The same for a group chat message: its time, its state icon and its bubble style; a bubble
     * joined to the one above keeps only its content.
     */
    public void bind(GroupMessageItem item, ImageDisplayRequest imageRequest) {
        final com.pellario.neon.group.Message2 message = item.message;
        final Float scale = item.textSize != null ? item.textSize.get() : null;
        if (scale != null) {
            for (TextView textView : textViews) {
                MessageViews.applyFontScale(textView, scale);
            }
        }
        timeView.setText(message.timestamp > 0 ? DateUtils.formatDateTime(context,
                message.timestamp * 1000L, DateUtils.FORMAT_SHOW_TIME) : "");
        MessageViews.setStatusIcon(message, statusIcon);
        if (item.colorScheme != null) {
            bubbleColumn.setBackgroundColor(context.getResources().getColor(item.colorScheme.bubbleColor));
            for (TextView textView : textViews) {
                textView.setTextColor(context.getResources().getColor(item.colorScheme.textColor));
            }
        }
        statusRow.setVisibility(item.joined ? View.GONE : View.VISIBLE);
    }

    public void recycle() {
        timeView.setText(null);
        statusIcon.setImageDrawable(null);
    }
}
