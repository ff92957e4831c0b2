/*
 * A notification for a pending group invitation that is also a conditional task. attempt moves the
 * invitation into the owning manager's shown set. The getters build the tray entry from the
 * inviter, the group name and the timestamp, and tapping opens the received-invite screen with the
 * invitation id.
 */
package com.pellario.neon.ui.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.ui.activities.ReceivedPendingGroupInviteActivity;

/**
 * Notification of an invitation to a group: who sent it and to which group. Tapping it opens the
 * invitation.
 */
final class GroupInvitation extends ConditionalTask implements Notification {
    private final PendingNotifications manager;
    private final Invitation invitation;

    GroupInvitation(PendingNotifications manager, Invitation invitation) {
        this.manager = manager;
        this.invitation = invitation;
    }

    @Override
    public String getTitle() {
        return invitation.inviterName;
    }

    @Override
    public String getText() {
        return BbmApplication.getInstance().getString(R.string.group_invite_message_default, invitation.groupName);
    }

    @Override
    public int getPriority() {
        return -1;
    }

    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(BbmApplication.getInstance().getResources(), R.drawable.default_avatar);
    }

    @Override
    public Long getWhen() {
        // The timestamp is read as seconds and turned into milliseconds; for example, 1,000
        // becomes 1,000,000.
        return Long.valueOf(invitation.timestamp * 1000L);
    }

    @Override
    public PendingIntent getContentIntent() {
        Context context = BbmApplication.getInstance();
        Intent intent = new Intent(context, ReceivedPendingGroupInviteActivity.class);
        intent.putExtra("invite_id", invitation.id);
        // The request code is the hash of the id's string, so each invitation gets its own pending
        // intent, and FLAG_UPDATE_CURRENT refreshes the extras rather than reusing another
        // invitation's.
        return PendingIntent.getActivity(context, String.valueOf(invitation.id).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public TapAction getTapAction() {
        return null;
    }

    @Override
    protected boolean attempt() {
        manager.activate(invitation.id);
        // Success is reported every time, once activate has been called.
        return true;
    }

    @Override
    public int getType() {
        // Type 3 matches neither the channel post type nor the comment type, so clearing those
        // types leaves these entries in place.
        return 3;
    }
}
