package com.pellario.neon.ui.messages;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A bubble on the end side of the conversation.
 */
public final class PlainTextContentView extends BubbleLayout {
    public PlainTextContentView(LayoutInflater inflater, ViewGroup parent) {
        super(inflater, parent, true);
    }
}
