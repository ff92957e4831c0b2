/*
 * Loads a group's pictures as a lazily computed list, sorted by GroupPictureTimeComparator. It
 * asks the group repository for the pictures of the activity's group. A failed query, a null list
 * or an empty list all yield a new empty ArrayList, so callers never get null. Otherwise the list
 * held by the task result is sorted in place and returned itself.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class GroupPicturesLoader extends LazyList<PictureInfo> {

    final ViewGroupProfileActivity activity;
    
    GroupPicturesLoader(ViewGroupProfileActivity activity) {
        this.activity = activity;
    }
    

    @SuppressWarnings("unchecked")
    @Override
    protected final List<PictureInfo> compute() throws TaskException {
        
        TaskResult taskResult = BbmApplication.getModels().groupRepository.observePictures(activity.groupUri);
        
        List<PictureInfo> pictures;
        if (taskResult.isFailed()) {
            pictures = new ArrayList();
        } else {

            // The raw List cast is why the method carries the unchecked suppression; the elements
            // are assumed to be PictureInfo.
            List list = (List) taskResult.getValue();
            if (list != null && !list.isEmpty()) {
                // newest first
                Collections.sort(list, new GroupPictureTimeComparator(this));
                pictures = list;
            } else {
                pictures = new ArrayList();
            }
        }
        
        return pictures;
    }


}
