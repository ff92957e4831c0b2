/*
 * Comparator that CommentsSortTask passes to Collections.sort to order its PictureInfo list by
 * createdAt.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

// Orders pictures newest first
final class CommentsDateComparator implements Comparator<PictureInfo> {

    final CommentsSortTask adapterTask;

    CommentsDateComparator(CommentsSortTask commentssorttask) {
        adapterTask = commentssorttask;
    }

    @Override
    public final int compare(com.pellario.neon.group.PictureInfo pictureinfo, com.pellario.neon.group.PictureInfo pictureinfo1) {
        // Subtracts the first picture's time from the second's: a first at 100 and a second at 250
        // give 150, which is passed to ToastUtils.signum.
        return ToastUtils.signum(pictureinfo1.createdAt - pictureinfo.createdAt);
    }
}
