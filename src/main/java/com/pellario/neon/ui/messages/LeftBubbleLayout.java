package com.pellario.neon.ui.messages;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A bubble on the start side of the conversation.
 */
public final class LeftBubbleLayout extends BubbleLayout {
    public LeftBubbleLayout(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, false);
    }
}
