/*
 * Decides whether a list entry's display name contains a search string, ignoring case. A filter
 * holds either an invite item or a local contact plus its source, and matches takes the name from
 * the invite's payload or from the contact according to that source.
 */
package com.pellario.neon.invite;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.ads.AdData;
import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.util.GroupUtils;

public final class InviteFilter {

    /**
     * Wraps an invite item and leaves contact null, so pair it with one of the four sources for
     * which matches reads invite.
     */
    public static InviteFilter of(InviteItem invite, InviteSource source) {
        return new InviteFilter(invite, source);
    }

    private InviteFilter(InviteItem invite, InviteSource source) {
        this.invite = invite;
        this.source = source;
    }

    /**
     * Wraps a local contact and leaves invite null, so pair it with InivteToBBM or FoundFriends,
     * the only sources for which matches reads contact.
     */
    InviteFilter(LocalContact contact, InviteSource source) {
        this.contact = contact;
        this.source = source;
    }

    InviteItem invite;
    LocalContact contact;
    InviteSource source;

    public final boolean matches(String filter) {
        // Stays empty when no case supplies a name, so such an entry matches only an empty filter;
        // an empty filter matches every entry because contains("") is true.
        String name = "";

        switch (source) {
        case IncomingAds:
        case IncomingBBM:
        case IncomingGroup:
        case OutgoingInvites:
            // The payload is cast to the type that the item's kind implies.
            switch (invite.kind) {
                case CONTACT:
                    ContactInvite contactInvite = (ContactInvite) this.invite.payload;
                    Contact incomingContact = BbmApplication.getAdsModel().getUser(contactInvite.userUri);
                    name = InviteManager.getDisplayName(BbmApplication.getInstance(), incomingContact, contactInvite);
                    break;

                case GROUP:
                    name = ((Invitation) invite.payload).groupName;
                    break;

                case GROUP_SENT:
                    name = GroupUtils.getDisplayName((ContactRef) invite.payload);
                    break;

                case SPONSORED_INVITE:
                    name = ((AdData) invite.payload).header;
                    break;

                default:
                    break;
            }

            break;

        case InivteToBBM:
        case FoundFriends:
            name = contact.name;
            break;

        default:
            break;
        }

        return name.toLowerCase().contains(filter.toLowerCase());
    }
}
