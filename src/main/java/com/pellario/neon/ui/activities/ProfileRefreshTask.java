/*
 * Refreshes the group profile screen from the activity's current group value. It sets the avatar,
 * description, display name and edit icon, and keeps in fields on the activity whether inviting is
 * allowed and whether a passphrase is set. It also refreshes the options menu and copies the title
 * and subtitle into the action bar when the bar already shows a title. Nothing happens while the
 * group value is null. The byte constructor only forwards to the private one.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.text.TextUtils;

import android.view.View;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class ProfileRefreshTask extends BackgroundTask2
{

    final ViewGroupProfileActivity activity;

    private ProfileRefreshTask(ViewGroupProfileActivity viewgroupprofileactivity)
    {
        super((byte)0);
        activity = viewgroupprofileactivity;
    }

    ProfileRefreshTask(ViewGroupProfileActivity viewgroupprofileactivity, byte byte0)
    {
        this(viewgroupprofileactivity);
    }

    @Override
    protected final void execute()
        throws TaskException
    {
        // the menu is refreshed when the passphrase state changes, otherwise only when the invite state changed
        boolean flag = true;
        if (activity.groupData.getValue() != null)
        {
            Group group = activity.groupData.getValue();
            activity.invalidateOptionsMenu();
            activity.avatarView.setContent(group);
            activity.descriptionView.setText(group.description);
            activity.displayNameView.setText(ViewGroupProfileActivity.getGroupName(activity));
            // The edit icon is shown with a click handler only when the group allows editing its
            // name.
            boolean flag1 = group.canEditName;
            if (activity.displayNameEditIcon != null)
            {
                if (flag1)
                {
                    activity.displayNameEditIcon.setVisibility(View.VISIBLE);
                    activity.displayNameEditIcon.setOnClickListener(new ProfileButtonClickListener(this));
                } else
                {
                    // INVISIBLE keeps the icon's space, so the name does not shift when
                    // editing is not allowed.
                    activity.displayNameEditIcon.setVisibility(View.INVISIBLE);
                }
            }
            boolean flag2;
            // Inviting counts as enabled when the group allows either editing the name or
            // inviting.
            if (group.canEditName || group.canInvite)
            {
                flag2 = true;
            } else
            {
                flag2 = false;
            }
            boolean flag3;
            // flag3 records whether inviteEnabled actually changed, and the field is updated
            // before the later check reads it.
            if (activity.inviteEnabled != flag2)
            {
                activity.inviteEnabled = flag2;
                flag3 = true;
            } else
            {
                flag3 = false;
            }
            boolean flag4 = activity.inviteEnabled;
            Activity activity1 = activity;
            boolean flag5;
            if (group.canEditName || group.canInvite)
            {
                flag5 = true;
            } else
            {
                flag5 = false;
            }
            if (group.state == TriState.YES && flag4 != flag5)
            {
                activity1.invalidateOptionsMenu();
            }
            activity.maxMembers = BbmApplication.getGroupRepository().getMaxMembers().getValue();
            boolean flag6 = ProfileUtils.isPassphraseEnabled(activity.groupData.getValue());
            // The description view is updated through ProfileUtils only when the passphrase state
            // differs from the stored one; for example, a stored false with a current true updates
            // the view and stores true.
            if (flag6 != activity.passphraseEnabled)
            {
                ProfileUtils.updateView(activity, activity.descriptionView);
                activity.passphraseEnabled = flag6;
            } else
            {
                flag = flag3;
            }
            if (flag)
            {
                activity.invalidateOptionsMenu();
            }
            // A non-empty title means the scroll listener has put the title in the bar because the
            // name view is out of sight, so it is refreshed here; an empty title is left empty.
            if (activity.getDelegate().getSupportActionBar() != null && !TextUtils.isEmpty(activity.getDelegate().getSupportActionBar().getTitle()))
            {
                activity.getDelegate().getSupportActionBar().setTitle(group.title);
                activity.getDelegate().getSupportActionBar().setSubtitle(group.subtitle);
                return;
            }
        }
    }
}
