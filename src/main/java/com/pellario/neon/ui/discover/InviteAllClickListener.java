/*
 * Handles the continue button. When invite-all is on and the suggestion loader holds exactly one
 * group of type FoundFriends, it invites each contact in that group, adds the group size to the
 * analytics counter and shows a single toast. In every case it then forwards the click to the
 * fragment's continueListener, if one is set.
 */
package com.pellario.neon.ui.discover;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.analytics.AnalyticsTracker;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.util.ToastUtils;

import java.util.Iterator;
import java.util.List;

final class InviteAllClickListener implements View.OnClickListener {

    final PeopleYouKnowFragment fragment;

    InviteAllClickListener(PeopleYouKnowFragment peopleYouKnowFragment) {
        fragment = peopleYouKnowFragment;
    }

    @Override
    public final void onClick(View view) {
        // The single-group requirement matters: with two groups present, for example found friends
        // plus another section, no invites are sent even while the switch is on.
        if (fragment.allSelected.getValue() && fragment.friends.size() == 1) {
            FriendGroup group = (FriendGroup) fragment.friends.get(0);
            if (group.type == FriendsPromptType.FoundFriends) {
                List list = group.items;
                AnalyticsTracker tracker = BbmApplication.getEventTracker();
                // The counter grows by the whole group size before any invite is attempted; for
                // example, 5 contacts adds 5.
                tracker.invitesSent = list.size() + tracker.invitesSent;
                InviteManager invites = fragment.inviter;
                for (Iterator iterator = list.iterator(); iterator.hasNext();) {
                    LocalContact iceberg = (LocalContact) iterator.next();
                    InviteManager.from(invites.context);
                    invites.inviteContact(iceberg, fragment.getActivity());
                }

                // One toast is shown after the loop, not one per contact.
                ToastUtils.showToast(invites.context, invites.context.getResources().getString(R.string.invitation_sent));
            }
        }

        // This runs whether or not any invites went out, so the host's continue handling always
        // follows.
        if (fragment.continueListener != null) {
            fragment.continueListener.onClick(view);
        }
    }
}
