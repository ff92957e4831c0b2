package com.pellario.neon.ui.adapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Toggles the like on a picture and sends the matching group event.
 */
final class LikePictureTask implements Task {
    final ActionClickListener parent;
    LikePictureTask(ActionClickListener listener) { this.parent = listener; }

    @Override
    public final boolean execute() throws TaskException {
        PictureInfo pictureInfo = BbmApplication.getModels().groupRepository.togglePictureLike(this.parent.post.pictureId, this.parent.name);
        // MAYBE returns false and sends nothing.
        if (pictureInfo.result == TriState.MAYBE) {
            return false;
        }
        // NO still returns true, but no event is sent.
        if (pictureInfo.result == TriState.YES) {
            // An unlike event carries no text; a like event carries the localized "likes this
            // picture" text.
            if (pictureInfo.wasUnliked) {
                ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.unlikeEvent(this.parent.post.pictureId));
            } else {
                ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.likeEvent(this.parent.post.pictureId).withText(this.parent.adapter.context.getResources().getString(R.string.group_likes_this_picture)));
            }
        }
        return true;
    }
}
