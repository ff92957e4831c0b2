/*
 * Background task that sets the invites screen's visibility from the current list of invite groups
 * and the search query. With no groups it shows the empty view and, below it, either an upload
 * hint with the contact-upload switch or an action button. With groups it shows the list instead.
 * The clear-search button appears only while the query is non-empty.
 */
package com.pellario.neon.invite;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.ProfileUtils;

import java.util.List;

final class EmptyStateUpdater extends BackgroundTask2
{
    final InvitesActivity activity;
    final View inviteHint;
    final Button actionButton;
    final View clearButton;

    EmptyStateUpdater(InvitesActivity activity, View inviteHint, Button actionButton,
            View clearButton)
    {
        super((byte) 0);
        this.activity = activity;
        this.inviteHint = inviteHint;
        this.actionButton = actionButton;
        this.clearButton = clearButton;
    }

    @Override
    protected final void execute() throws TaskException
    {
        List<FriendGroup<InviteFilter, InviteSource>> val = (List<FriendGroup<InviteFilter, InviteSource>>) activity.invites
                .getValue();
        if (val.size() == 0)
        {
            activity.emptyView.setVisibility(View.VISIBLE);
            // The hint and switch appear only when upload is off and the profile is not
            // restricted. The switch is forced off so it matches the stored setting.
            if (!BbmApplication.getSettings().isIcebergUploadAllowed() && !ProfileUtils.isRestricted(BbmApplication.getAdsModel().metadataSetting.get()))
            {
                inviteHint.setVisibility(View.VISIBLE);
                activity.uploadToggle.setVisibility(View.VISIBLE);
                if (activity.uploadToggle.isChecked())
                {
                    activity.uploadToggle.setChecked(false);
                }
                actionButton.setVisibility(View.GONE);
            }
            else
            {
                // Otherwise the switch is hidden but set checked, and the action button takes the
                // hint's place.
                inviteHint.setVisibility(View.GONE);
                activity.uploadToggle.setVisibility(View.GONE);
                activity.uploadToggle.setChecked(true);
                actionButton.setVisibility(View.VISIBLE);
            }

            activity.inviteList.setVisibility(View.GONE);
        }
        else
        {
            activity.emptyView.setVisibility(View.GONE);
            activity.inviteList.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty((CharSequence) activity.searchQuery.getValue()))
        {
            // INVISIBLE rather than GONE, so the button still takes its space in the layout.
            clearButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

}
