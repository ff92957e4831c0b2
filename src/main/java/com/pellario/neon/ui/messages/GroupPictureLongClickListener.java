/*
 * Long-press handler that opens the activity's context menu for the pressed group picture. It acts
 * only when the view is attached to a window and the context is an Activity, and otherwise returns
 * false so the press is not consumed.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class GroupPictureLongClickListener implements View.OnLongClickListener {
    final GroupPictureMessageView pictureView;

    GroupPictureLongClickListener(GroupPictureMessageView value) {
        pictureView = value;
    }

    @Override public boolean onLongClick(View v) {
        if (v != null && (ViewCompat.isAttachedToWindow(v)) &&
                (pictureView.context != null) &&
                (pictureView.context instanceof Activity)) {
            ((Activity)pictureView.context).openContextMenu(v);

            return true;
        }

        return false;
    }
}
