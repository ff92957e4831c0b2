/*
 * Long-press handler that opens the activity's context menu for the pressed view. It returns false
 * for a null view, so the press is not consumed.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.view.View;

final class RealtimeLocationLongClickListener implements View.OnLongClickListener {
    final RealtimeLocationMessageView messageView;

    RealtimeLocationLongClickListener(RealtimeLocationMessageView value) {
        messageView = value;
    }

    @Override public boolean onLongClick(View v) {
        if ((v != null) && (v instanceof View)) {
            ((Activity) messageView.context).openContextMenu(v);
            return true;
        }

        return false;
    }
}
