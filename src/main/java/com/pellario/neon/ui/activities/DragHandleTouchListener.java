package com.pellario.neon.ui.activities;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Starts a drag of the row through the activity's itemTouchHelper when its drag handle is touched.
 */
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
        android.support.v7.widget.ez viewHolder = this.holder.adapter.recyclerView
                .a(this.holder.itemView);

        android.support.v7.widget.a.a_2 itemTouchHelper =
                this.holder.adapter.activity.itemTouchHelper;

        boolean swipeSupported =
                android.support.v7.widget.a.g.a(
                        itemTouchHelper.l,
                        itemTouchHelper.q);

        // When this check fails, an error is logged and no drag starts.
        if (!swipeSupported) {
            Log.e(
                    "ItemTouchHelper",
                    "Start drag has been called but swiping is not enabled");
        } else if (viewHolder.a.getParent()
                != itemTouchHelper.q) {
            Log.e(
                    "ItemTouchHelper",
                    "Start drag has been called with a view holder which is not a child of "
                            + "the RecyclerView which is controlled by this "
                            + "ItemTouchHelper.");
        } else {
            // Reached only when the row's view is a child of the recycler view that
            // itemTouchHelper controls. h and g_3 are zeroed before the drag begins.
            itemTouchHelper.a();
            itemTouchHelper.h = 0.0F;
            itemTouchHelper.g_3 = 0.0F;
            itemTouchHelper.a(viewHolder, 2);
        }
        // Returning false leaves the touch unconsumed, so the view's other handlers still receive
        // it.
        return false;
    }
}
