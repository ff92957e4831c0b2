package com.pellario.neon.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List of a channel post's comments. When pendingScroll is set (a reply panel is opening), the next
 * shrink of the list scrolls its content up by the height it lost, so the comments at the bottom
 * stay in view above the panel.
 */
public class ChannelPostCommentListView extends ListView {
    public boolean pendingScroll;

    public ChannelPostCommentListView(Context context) {
        super(context);
    }

    public ChannelPostCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelPostCommentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (pendingScroll && oldh > h) {
            pendingScroll = false;
            final int distance = oldh - h;
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(distance, 0);
                }
            });
        }
    }
}
