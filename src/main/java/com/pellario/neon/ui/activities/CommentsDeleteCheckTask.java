/*
 * ConditionalTask that chooses how a delete request on the open picture proceeds, based on the
 * group's state and the activity's canDelete flag.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.TriState;

final class CommentsDeleteCheckTask extends com.pellario.neon.task.ConditionalTask {

    final GroupPictureCommentsActivity activity;

    CommentsDeleteCheckTask(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super();
        activity = groupPictureCommentsActivity;
    }

    @Override
    protected final boolean attempt() {
        // attempt returns false only when the user has not joined the group, that is when joined
        // is not TriState.YES. Every other branch returns true, including the one where canDelete
        // is false and nothing happens.
        boolean result = true;
        Group group = BbmApplication.getModels().groupRepository.getGroup(this.activity.groupUri);
        if (group.joined != TriState.YES) {
            result = false;
        }
        else if (group.isAdmin && this.activity.canDelete.get().booleanValue()) {
            GroupUtils.buildDeletePictureDialog(this.activity, new DeleteConfirmListener(this));
        }
        else if (this.activity.canDelete.get().booleanValue()) {
            this.activity.deletePicture(true);
        }
        return result;
    }
}
