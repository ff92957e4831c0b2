package com.pellario.neon.ui.activities;

import com.pellario.neon.NeonApp;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.task.TaskException;
import com.pellario.neon.task.TaskResult;

import java.util.Collections;
import java.util.List;

final class CommentsSortTask extends com.pellario.neon.task.BackgroundTask {

    final GroupPictureCommentsActivity activity;

    CommentsSortTask(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super((byte) 0);
        activity = groupPictureCommentsActivity;
    }

    @Override
    protected final Object doInBackground() throws TaskException {
        List<PictureInfo> list;
        final com.google.a.c.d_2<Integer, String> map = com.google.a.c.p.b();
        final TaskResult result = NeonApp.getServices().dataStore.getPictures(this.activity.groupUri);
        if ((!result.isFailed()) && (list = (List) result.get()) != null && (!list.isEmpty())) {
            Collections.sort(list, new CommentsDateComparator(this));
            // Keys run 0 to n-1 in sorted order, matching pager positions.
            for (int i = 0; i < list.size(); i++) {
                map.put(i, ((PictureInfo)list.get(i)).uri);
            }
        }
        return map;
    }
}
