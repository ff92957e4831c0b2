/*
 * Pairs a picture with the section it appears in, so the same picture listed in two sections gives
 * two unequal items. Equality and hashing both use both fields and treat null fields as values.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.group.PictureInfo;

final class PictureSectionItem
{

    public PictureSectionItem(PictureInfo pictureinfo, PictureSectionType picturesectiontype)
    {
        picture = pictureinfo;
        sectionType = picturesectiontype;
    }

    @Override
    public final int hashCode()
    {
        int j;
        // The hash is (section hash + 31) * 31 + picture hash, with 0 for a null field; two null
        // fields give 31 * 31 = 961.
        if (sectionType == null)
        {
            j = 0;
        } else
        {
            j = sectionType.hashCode();
        }
        j += 31;
        return j * 31 + (picture != null ? picture.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj)
    {
        boolean flag = true;
        if (this != obj)
        {
            if (obj == null)
            {
                flag = false;
            } else
            if (getClass() != obj.getClass())
            {
                flag = false;
            } else
            {
                PictureSectionItem other = (PictureSectionItem)obj;
                // Section types are enum constants, so an identity comparison is enough here.
                if (sectionType != other.sectionType)
                {
                    flag = false;
                } else
                if (picture == null)
                {
                    if (other.picture != null)
                    {
                        flag = false;
                    }
                } else
                if (!picture.equals(other.picture))
                {
                    flag = false;
                }
            }
        }
        return flag;
    }

    final PictureInfo picture;
    final PictureSectionType sectionType;
}
