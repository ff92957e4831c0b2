/*
 * Task that starts GroupPictureCommentsActivity for the picture bound in the parent's view. It
 * reads the group URI and the picture info through the parent when it executes, not when it is
 * created, so it uses whatever the latest bind set.
 */
package com.pellario.neon.ui.messages;

import android.content.Intent;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.GroupPictureCommentsActivity;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class GroupPictureCommentsOpener implements Task {
    final GroupPictureClickListener parent;

    GroupPictureCommentsOpener(GroupPictureClickListener parent) {
        this.parent = parent;
    }

    /**
     * Returns false without opening anything while the group is not yet loaded (MAYBE), and true
     * after starting the comments screen.
     */
    @Override
    public boolean execute() throws TaskException {
        Group group = BbmApplication.getGroupRepository().getGroup(parent.pictureView.groupUri);
        // Only MAYBE holds the opener back; a group whose exists value is NO still gets the
        // screen.
        if (group.exists == TriState.MAYBE) {
            return false;
        }

        Intent intent = new Intent(parent.pictureView.context, GroupPictureCommentsActivity.class);
        intent.putExtra("groupUri", parent.pictureView.groupUri);
        intent.putExtra("pictureUri", parent.pictureView.pictureInfo.uri);
        intent.putExtra("disableShare", ProfileUtils.isShareDisabled(group));

        parent.pictureView.context.startActivity(intent);
        return true;
    }
}
