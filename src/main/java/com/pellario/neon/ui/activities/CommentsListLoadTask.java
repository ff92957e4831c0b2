/*
 * LazyList whose compute loads the comments of the picture the activity currently points at.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupPictureComment;
import com.pellario.neon.tasks.TaskException;

import java.util.List;

final class CommentsListLoadTask extends com.pellario.neon.chatformat.LazyList<GroupPictureComment> {

    final GroupPictureCommentsActivity activity;

    @Override
    protected final List<GroupPictureComment> compute() throws TaskException {
        // pictureUri is read at compute time, so the list follows whichever picture is current
        // then. The TaskResult is unwrapped with get and cast to the comment list.
        return (List) BbmApplication.getModels().groupRepository.observePictureComments(this.activity.pictureUri.get()).get();
    }

    CommentsListLoadTask(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super();
        activity = groupPictureCommentsActivity;
    }
}
