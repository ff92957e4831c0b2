/*
 * Orders pictures by timestamp, newest first, for the all-pictures section.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

final class PictureDateComparator
    implements Comparator<PictureInfo>
{

    @Override
    public final int compare(PictureInfo pictureinfo, PictureInfo pictureinfo1)
    {
        // The first timestamp is subtracted from the second. For example, 100 versus 250 gives
        // 150, so the later picture sorts first.
        return ToastUtils.signum(pictureinfo1.timestamp - pictureinfo.timestamp);
    }

    PictureDateComparator(PictureSectionsLoader picturesectionsloader)
    {
        owner = picturesectionsloader;
    }

    final PictureSectionsLoader owner;
}
