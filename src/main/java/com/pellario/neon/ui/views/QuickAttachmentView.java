/*
 * A QuickSharePanel holding one horizontal row. Each QuickAttachmentItem added becomes a tile with
 * the item's icon and label that runs its listener when tapped.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.widget.LinearLayout;

import com.pellario.neon.ui.QuickActionAttachmentsItem;
import com.pellario.neon.ui.QuickSharePanel;

/**
 * A lower panel of the chat screen that shows a row of attachment choices, one tile each.
 */
public class QuickAttachmentView extends QuickSharePanel {
    private final LinearLayout row;

    public QuickAttachmentView(Context context) {
        super(context);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void addItem(QuickAttachmentItem item) {
        QuickActionAttachmentsItem tile = new QuickActionAttachmentsItem(getContext());
        tile.setIcon(item.iconId);
        tile.setLabel(item.labelId);
        tile.setOnClickListener(item.listener);
        // Zero width with weight 1 shares the row evenly: four tiles get a quarter of the width
        // each.
        row.addView(tile, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
