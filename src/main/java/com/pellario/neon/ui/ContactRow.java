package com.pellario.neon.ui;

import com.pellario.neon.group.ContactRef;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.group.InviteRef;
import com.pellario.neon.util.TriState;

/**
 * One row of a group's participant list: a member, an invited contact or a sent group invite,
 * with the name to show and how the user may act on it.
 */
public final class ContactRow {
    public final String groupKey;
    /** The GroupMember, InviteRef or ContactRef the row was built from. */
    public final Object item;
    public final String displayName;
    public final String infoLine;
    public final ContactType type;
    public final long contactKey;
    public final MemberStatus memberStatus;

    public ContactRow(String groupKey, GroupMember member, String displayName, String infoLine, ContactType type) {
        this(groupKey, member, displayName, infoLine, type, member.contactId,
                member.membership == TriState.NO ? MemberStatus.INACTIVE_MEMBER : MemberStatus.ACTIVE_MEMBER);
    }

    public ContactRow(String groupKey, InviteRef invite, String displayName, ContactType type) {
        this(groupKey, invite, displayName, null, type, invite.contactId, MemberStatus.INVITED);
    }

    public ContactRow(String groupKey, ContactRef invite, String displayName) {
        this(groupKey, invite, displayName, null, ContactType.GroupInviteSent, invite.contactId, MemberStatus.INVITED);
    }

    private ContactRow(String groupKey, Object data, String displayName, String infoLine, ContactType type,
            long contactKey, MemberStatus memberStatus) {
        this.groupKey = groupKey;
        this.item = data;
        this.displayName = displayName;
        this.infoLine = infoLine;
        this.type = type;
        this.contactKey = contactKey;
        this.memberStatus = memberStatus;
    }
}
