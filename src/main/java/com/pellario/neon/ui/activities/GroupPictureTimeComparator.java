/*
 * Orders picture entries newest first; the group pictures loader sorts its list in place with this
 * comparator.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

final class GroupPictureTimeComparator
    implements Comparator
{

    final GroupPicturesLoader owner;

    GroupPictureTimeComparator(GroupPicturesLoader groupmembersloader)
    {
        owner = groupmembersloader;
    }

    public final int compare(Object obj, Object obj1)
    {
        // Both arguments must be PictureInfo, because the raw Comparator casts them, and any other
        // type throws ClassCastException.
        PictureInfo participant = (PictureInfo)obj;
        PictureInfo pictureinfo1 = (PictureInfo)obj1;
        // Operands are reversed to sort by descending timestamp: compare(100, 200) is sign(200 -
        // 100) = +1, so 200 comes first.
        return ToastUtils.signum(pictureinfo1.timestamp - participant.timestamp);
    }
}
