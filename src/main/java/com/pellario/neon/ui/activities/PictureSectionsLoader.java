/*
 * Builds the section list for the group-pictures grid from the repository's pictures for the
 * activity's groupUri. When the grid has at least one column, a first section holds up to
 * gridColumns pictures with the most likes. A second section holds every picture, newest first. No
 * sections are produced when the picture result is empty.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.FriendGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

final class PictureSectionsLoader extends LazyList<FriendGroup<PictureSectionItem, PictureSectionType>>
{

    PictureSectionsLoader(GroupPictureActivity grouppictureactivity)
    {
        activity = grouppictureactivity;
    }

    @Override
    protected final List<FriendGroup<PictureSectionItem, PictureSectionType>> compute()
    {
        TaskResult taskresult = BbmApplication.getModels().groupRepository.observePictures(activity.groupUri);
        List arraylist = new ArrayList();
        if (!taskresult.isEmpty())
        {
            // With gridColumns of 0 or less, no ranked section is built.
            if (activity.gridColumns > 0)
            {
                // keeps the gridColumns pictures with the highest like counts
                TreeSet treeset = new TreeSet(new PictureScoreComparator(this));
                PictureInfo lowest = null;
                for (PictureInfo pictureinfo : (List<PictureInfo>)taskresult.getValue())
                {
                    // Pictures with no likes never enter the ranked section.
                    if (pictureinfo.likes > 0L)
                    {
                        // Once the set is full, a picture enters only if it has more likes than
                        // the current lowest. The comparator treats equal like counts as the same
                        // element, so at most one picture per like count is kept. With 2 columns
                        // and likes 5, 3, 7, the set is {5, 3}; then 7 is added and 3 is dropped
                        // as last, leaving {7, 5}.
                        if (treeset.size() >= activity.gridColumns && (lowest == null || pictureinfo.likes <= lowest.likes))
                        {
                            continue;
                        }
                        treeset.add(pictureinfo);
                        if (treeset.size() > activity.gridColumns)
                        {
                            treeset.remove(treeset.last());
                        }
                        lowest = (PictureInfo)treeset.last();
                    }
                }
                ArrayList recent = new ArrayList();
                for (PictureInfo pictureinfo : (TreeSet<PictureInfo>)treeset)
                {
                    recent.add(new PictureSectionItem(pictureinfo, PictureSectionType.RecentPictures));
                }

                // The ranked section is left out when no picture has likes.
                if (!recent.isEmpty())
                {
                    arraylist.add(new FriendGroup(recent, PictureSectionType.RecentPictures));
                }
            }
            // Sorting a new ArrayList leaves the repository's list in its original order.
            ArrayList sorted = new ArrayList();
            sorted.addAll((Collection)taskresult.getValue());
            Collections.sort(sorted, new PictureDateComparator(this));
            ArrayList all = new ArrayList();
            for (PictureInfo pictureinfo1 : (ArrayList<PictureInfo>)sorted)
            {
                all.add(new PictureSectionItem(pictureinfo1, PictureSectionType.AllPictures));
            }

            arraylist.add(new FriendGroup(all, PictureSectionType.AllPictures));
        }
        return arraylist;
    }

    final GroupPictureActivity activity;
}
