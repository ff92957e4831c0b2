package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

/**
 * Listener able to understand long-click and thus creating the context menu.
 */
final class ContextLongClickListener implements View.OnLongClickListener {
    final ContextMessageHolder holder;

    ContextLongClickListener(ContextMessageHolder holder) {
        this.holder = holder;
    }

    /**
     * Triggers the corresponding context menu.
     * @return A boolean indicating whether the call as accepted as a long pressed (true) or not (false).
     */
    @Override
    public final boolean onLongClick(View view) {
        // A null view is reported as unhandled. Otherwise the holder's context must be an
        // Activity, which the holder checks before installing this listener.
        if (view == null) {
            return false;
        }
        ((Activity) holder.context).openContextMenu(view);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
