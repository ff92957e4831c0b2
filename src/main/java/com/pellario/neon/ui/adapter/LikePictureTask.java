package com.pellario.neon.ui.adapter;

import com.pellario.neon.BaliApp;
import com.pellario.neon.R;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.task.Task;
import com.pellario.neon.task.TaskException;
import com.pellario.neon.util.TriState;

/**
 * Toggles the like on a picture and sends the matching group event.
 */
final class LikePictureTask implements Task {
    final ActionClickListener parent;
    LikePictureTask(ActionClickListener listener) { this.parent = listener; }

    @Override
    public final boolean runAction() throws TaskException {
        PictureInfo pictureInfo = BaliApp.getModels().groups.togglePictureLike(this.parent.post.pictureId, this.parent.name);
        // MAYBE returns false and sends nothing.
        if (pictureInfo.result == TriState.MAYBE) {
            return false;
        }
        // NO still returns true, but no event is sent.
        if (pictureInfo.result == TriState.YES) {
            // An unlike event carries no text; a like event carries the localized "likes this
            // picture" text.
            if (pictureInfo.wasUnliked) {
                ((GroupService)BaliApp.getModels().groups).send(GroupDefaults.unlikeEvent(this.parent.post.pictureId));
            } else {
                ((GroupService)BaliApp.getModels().groups).send(GroupDefaults.likeEvent(this.parent.post.pictureId).withText(this.parent.adapter.context.getResources().getString(R.string.group_likes_this_picture)));
            }
        }
        return true;
    }
}
