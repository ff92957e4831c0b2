/*
 * Lazily builds the invites screen's sectioned list from the activity's source lists. The sections
 * come in a fixed order: incoming ads, incoming BBM invites, incoming group invites, then contact
 * suggestions when upload is allowed, and outgoing invites last. Empty sections are dropped, so
 * the result can be an empty list.
 */
package com.pellario.neon.invite;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.suggestions.SectionedSuggestionLoader;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.discover.FriendsPromptType;

import java.util.ArrayList;
import java.util.List;

final class InviteListLoader extends LazyList<FriendGroup<InviteFilter, InviteSource>>
{
    final InvitesActivity activity;

    InviteListLoader(InvitesActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected final List<FriendGroup<InviteFilter, InviteSource>> compute()
            throws TaskException
    {
        FriendGroup<InviteFilter, InviteSource> f1 = new FriendGroup<InviteFilter, InviteSource>(
                (List<InviteFilter>) activity.incomingAds.getValue(),
                InviteSource.IncomingAds);
        FriendGroup<InviteFilter, InviteSource> f2 = new FriendGroup<InviteFilter, InviteSource>(
                (List<InviteFilter>) activity.incomingBbm.getValue(),
                InviteSource.IncomingBBM);
        FriendGroup<InviteFilter, InviteSource> f3 = new FriendGroup<InviteFilter, InviteSource>(
                (List<InviteFilter>) activity.incomingGroups.getValue(),
                InviteSource.IncomingGroup);
        FriendGroup<InviteFilter, InviteSource> s = new FriendGroup<InviteFilter, InviteSource>(
                (List<InviteFilter>) activity.outgoingInvites.getValue(),
                InviteSource.OutgoingInvites);
        List<FriendGroup<InviteFilter, InviteSource>> invites = new ArrayList<FriendGroup<InviteFilter, InviteSource>>();
        // Only non-empty groups are added. For example, with no incoming ads but two BBM invites,
        // the list starts with the IncomingBBM group.
        if (f1.items.size() > 0)
        {
            invites.add(f1);
        }
        if (f2.items.size() > 0)
        {
            invites.add(f2);
        }
        if (f3.items.size() > 0)
        {
            invites.add(f3);
        }

        // Suggestions are loaded only when contact upload is allowed, and a new loader is created
        // on each compute.
        if (BbmApplication.getSettings().isIcebergUploadAllowed())
        {
            //Dumping suggested contacts to filtered results
            SectionedSuggestionLoader suggestion = new SectionedSuggestionLoader(
                    BbmApplication.getIcebergMessages(),
                    BbmApplication.getModels());
            List<FriendGroup<LocalContact, FriendsPromptType>> suggestions = suggestion
                    .getList();
            for (FriendGroup<LocalContact, FriendsPromptType> next : suggestions)
            {
                List<LocalContact> contacts = next.items;
                List<InviteFilter> filtered = new ArrayList<InviteFilter>();
                // Only sections of type InivteToBBM are used; every other suggestion type is
                // skipped.
                switch (next.type)
                {

                    case InivteToBBM:
                        for (LocalContact contact : contacts)
                        {
                            InviteFilter lc = new InviteFilter(contact, InviteSource.InivteToBBM);
                            // Suggestions are matched against the search query here, contact by
                            // contact. If 2 of 5 contacts match, the group holds those 2; with no
                            // match, the group is left out.
                            if (lc.matches(activity.searchQuery.getValue()))
                            {
                                filtered.add(lc);
                            }
                        }
                        if (filtered.size() > 0)
                        {
                            invites.add(new FriendGroup(filtered, InviteSource.InivteToBBM));
                        }
                        break;
                    default:
                        break;
                }
            }
        }

        // Added after the suggestions, so outgoing invites close the list whenever they are
        // present.
        if (s.items.size() > 0)
        {
            invites.add(s);
        }
        return invites;
    }
}
