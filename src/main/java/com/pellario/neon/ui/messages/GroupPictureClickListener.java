/*
 * Opens the comments screen for a group picture when it is tapped. The tap does anything only when
 * the picture status is YES and the picture has a non-empty URL; in that case a
 * GroupPictureCommentsOpener is handed to ConditionalTask.
 */
package com.pellario.neon.ui.messages;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.TriState;

final class GroupPictureClickListener implements View.OnClickListener {
    final GroupPictureMessageView pictureView;

    GroupPictureClickListener(GroupPictureMessageView value) {
        pictureView = value;
    }

    @Override
    public void onClick(View v) {
        Logger.debug("Group Picture clicked", GroupPictureMessageView.class);
        if (pictureView.pictureInfo.status == TriState.YES && !TextUtils.isEmpty(pictureView.pictureInfo.url)) {
            ConditionalTask.run(new GroupPictureCommentsOpener(this));
        }
    }
}
