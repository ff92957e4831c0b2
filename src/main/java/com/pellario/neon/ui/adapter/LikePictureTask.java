/*
 * Toggles a like on a group picture. It fetches the picture's PictureInfo from the group
 * repository, then sends an unlike request if the picture is liked. Otherwise it sends a like
 * request carrying the localized likes-this-picture message.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class LikePictureTask implements Task {
    final ActionClickListener parent;
    LikePictureTask(ActionClickListener listener) { this.parent = listener; }

    @Override
    public final boolean execute() throws TaskException {
        PictureInfo pictureInfo = BbmApplication.getModels().groupRepository.getPicture(this.parent.post.pictureId, this.parent.name);
        // The picture's state is unresolved, so no request is sent and false is returned.
        if (pictureInfo.exists == TriState.MAYBE) {
            return false;
        }
        // When exists is NO, nothing is sent but true is still returned.
        if (pictureInfo.exists == TriState.YES) {
            if (pictureInfo.liked) {
                ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.unlikeRequest(this.parent.post.pictureId));
            } else {
                ((GroupService)BbmApplication.getModels().groupRepository).send(GroupDefaults.likeRequest(this.parent.post.pictureId).withMessage(this.parent.adapter.context.getResources().getString(R.string.group_likes_this_picture)));
            }
        }
        return true;
    }
}
