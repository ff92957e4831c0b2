package com.pellario.neon.ui.messages;

import android.view.View;

import java.util.List;

/**
 * A bubble holder that tells which of its views carry the message content (for menus and taps).
 */
public interface BubbleContentHolder {
    List<View> getViews();
}
