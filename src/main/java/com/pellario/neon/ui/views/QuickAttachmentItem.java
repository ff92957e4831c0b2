package com.pellario.neon.ui.views;

import android.view.View;

/**
 * One choice of a QuickAttachmentView: its icon, its label and what a tap on it does.
 */
public class QuickAttachmentItem {
    public final int iconId;
    public final int labelId;
    public final View.OnClickListener listener;

    public QuickAttachmentItem(int iconId, int labelId, View.OnClickListener listener) {
        this.iconId = iconId;
        this.labelId = labelId;
        this.listener = listener;
    }
}
