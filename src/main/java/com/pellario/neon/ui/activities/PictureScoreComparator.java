/*
 * Orders pictures by like count, most liked first, for ranking the top-liked pictures.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

final class PictureScoreComparator
    implements Comparator<PictureInfo>
{

    @Override
    public final int compare(PictureInfo pictureinfo, PictureInfo pictureinfo1)
    {
        // For example, 3 likes versus 7 gives 4, so the 7-like picture comes first; equal like
        // counts compare as equal.
        return ToastUtils.signum(pictureinfo1.likes - pictureinfo.likes);
    }

    PictureScoreComparator(PictureSectionsLoader picturesectionsloader)
    {
        owner = picturesectionsloader;
    }

    final PictureSectionsLoader owner;
}
