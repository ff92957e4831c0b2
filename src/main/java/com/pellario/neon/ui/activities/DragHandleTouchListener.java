/*
 * Starts an ItemTouchHelper drag of a sticker pack row as soon as its drag handle is pressed,
 * finding the row's RecyclerView holder from the item view on each touch.
 */
package com.pellario.neon.ui.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

final class DragHandleTouchListener implements View.OnTouchListener {

    /**
     * The parent view holder.
     */
    final StickerPackViewHolder holder;

    /**
     * Constructor
     * @param viewHolder The parent view holder.
     */
    DragHandleTouchListener(StickerPackViewHolder viewHolder) {
        this.holder = viewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // StickerPackViewHolder is an ItemBinder, not a RecyclerView holder, so the real holder is
        // looked up from its itemView when the touch happens.
        android.support.v7.widget.RecyclerView.ViewHolder viewHolder = this.holder.adapter.recyclerView
                .getChildViewHolder(this.holder.itemView);

        android.support.v7.widget.helper.ItemTouchHelper itemTouchHelper =
                this.holder.adapter.activity.itemTouchHelper;

        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            itemTouchHelper.startDrag(viewHolder);
        }
        // Returning false leaves the touch unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
