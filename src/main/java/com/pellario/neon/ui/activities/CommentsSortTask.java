/*
 * Background task that loads the group's pictures, sorts them with CommentsDateComparator and
 * returns a HashBiMap from each index to its picture URI, where index 0 is the first picture after
 * sorting.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.Collections;
import java.util.List;

final class CommentsSortTask extends com.pellario.neon.tasks.BackgroundTask {

    final GroupPictureCommentsActivity activity;

    CommentsSortTask(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super((byte) 0);
        activity = groupPictureCommentsActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        List<PictureInfo> list;
        final com.google.common.collect.BiMap<Integer, String> map = com.google.common.collect.HashBiMap.create();
        final TaskResult result = BbmApplication.getModels().groupRepository.observePictures(this.activity.groupUri);
        // A failed, null or empty result gives an empty map rather than null, so compute always
        // returns a map.
        if ((!result.isFailed()) && (list = (List) result.get()) != null && (!list.isEmpty())) {
            Collections.sort(list, new CommentsDateComparator(this));
            for (int i = 0; i < list.size(); i++) {
                // A BiMap rejects a value already bound to another key, so two pictures with the
                // same uri would make this put throw.
                map.put(i, list.get(i).uri);
            }
        }
        return map;
    }
}
