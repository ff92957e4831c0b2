/*
 * On confirm, makes each listed member an admin of the group, then sends a request to leave the
 * group and closes the screen.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.group.ContactInfo;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.GroupService;

/**
 * Button toolbar confirm button click listener
 */
final class NewAdminConfirmClickListener implements View.OnClickListener {
    final GroupSelectNewAdminActivity activity;
    
    NewAdminConfirmClickListener(GroupSelectNewAdminActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View v) {
        Logger.info("mButtonToolbar PositiveButton Clicked", GroupSelectNewAdminActivity.class);
        
        // Every addAdmin request is sent, in list order, before leaveGroup. Each member's user URI
        // is first mapped to its group contact, whose id addAdmin takes. With an empty member
        // list, only the leave request is sent.
        for (final GroupMember groupMember : activity.members) {
            // send is reached through a GroupService cast, so groupService must be that class
            // or a ClassCastException is thrown.
            final ContactInfo conversationContact = activity.groupService.getGroupContact(groupMember.userUri);
            ((GroupService) activity.groupService).send(GroupDefaults.addAdmin(conversationContact.id, activity.groupUri));
        }
        
        ((GroupService) activity.groupService).send(GroupDefaults.leaveGroup(activity.groupUri));
        
        // The screen closes right after the requests are sent, without waiting for any reply.
        activity.finish();
    }
}
