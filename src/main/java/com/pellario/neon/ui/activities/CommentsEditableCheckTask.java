/*
 * Background task that computes a Boolean saying whether the current user may edit the open
 * picture, reading the group, the picture and the owner's contact from the group repository.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class CommentsEditableCheckTask extends com.pellario.neon.tasks.BackgroundTask {

    final GroupPictureCommentsActivity activity;

    CommentsEditableCheckTask(GroupPictureCommentsActivity groupPictureCommentsActivity) {
        super((byte) 0);
        activity = groupPictureCommentsActivity;
    }

    @Override
    protected final Object compute() throws TaskException {
        // Every check must pass for true: the group is joined, the picture exists, the owner
        // contact exists, and the user is an admin or the owner. Any TriState other than YES at
        // any step leaves the result false.
        boolean result = false;
        final Group group = BbmApplication.getModels().groupRepository.getGroup(activity.groupUri);
        if (group.joined == TriState.YES) {
            final PictureInfo picInfo = BbmApplication.getModels().groupRepository.getPicture(activity.pictureUri.get(), activity.groupUri);
            if (picInfo.exists == TriState.YES) {
                final ContactInfo contact = BbmApplication.getModels().groupRepository.getGroupContact(picInfo.ownerId);
                if (contact.exists == TriState.YES) {
                    final String userUri = BbmApplication.getModels().bbmdsModel.getUserUri();
                    // The two user URIs are compared ignoring case, so URIs that differ only in
                    // letter case count as the same user.
                    final String contactUri = contact.userUri;
                    // Admins may edit any picture, others only their own
                    if (group.isAdmin || userUri.equalsIgnoreCase(contactUri)) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
