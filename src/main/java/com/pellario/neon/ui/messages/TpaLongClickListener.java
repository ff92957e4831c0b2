/*
 * Opens the activity's context menu for a long-pressed view of a partner-app message, returning
 * false only when the view is null.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

final class TpaLongClickListener implements View.OnLongClickListener {
    final TpaContentMessageHolder holder;

    TpaLongClickListener(TpaContentMessageHolder holder) {
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (view == null) {
            return false;
        }
        ((Activity) holder.context).openContextMenu(view);
        return true;
    }
}
