package com.pellario.neon.ui.views;

import android.view.ContextMenu;

/**
 * What a message's context menu is about: the adapter position of the long-pressed bubble and its
 * view type (an ordinal of MessageViewType).
 */
public class MessageContextInfo implements ContextMenu.ContextMenuInfo {
    public final int position;
    public final int viewType;

    public MessageContextInfo(int position, int viewType) {
        this.position = position;
        this.viewType = viewType;
    }
}
