/*
 * Wraps one invite of any of three payload types for the invite list, recording its kind, a
 * numeric key taken from the payload's time field, and a short label. Each constructor sets all
 * four fields from its single argument. Equality and hashing use those same four fields, so two
 * items built from equal payloads compare equal.
 */
package com.pellario.neon.invite;

import com.pellario.neon.ads.AdData;
import com.pellario.neon.group.Invitation;
import com.pellario.neon.model.ContactInvite;
import com.pellario.neon.model.store.CalendarItem;

final class InviteItem {

    public InviteItem(AdData dealAdInvite) {
        this.kind = InviteKind.SPONSORED_INVITE;
        this.key = dealAdInvite.creationTime;
        this.payload = dealAdInvite;
        // The label is a two-letter tag for the payload type plus its id; an ad whose id is 7
        // gives "AD 7", and the other constructors use "PC " and "GI ".
        this.label = "AD "
                + ((AdData) this.payload).adId;
    }

    public InviteItem(ContactInvite contactInvite) {
        this.kind = InviteKind.CONTACT;
        this.key = contactInvite.timestamp;
        this.payload = contactInvite;
        this.label = "PC "
                + ((ContactInvite) this.payload).id;
    }

    public InviteItem(Invitation invitation) {
        this.kind = InviteKind.GROUP;
        this.key = invitation.timestamp;
        this.payload = invitation;
        this.label = "GI "
                + ((Invitation) this.payload).id;
    }

    final InviteKind kind;
    final String label;
    final long key;
    final CalendarItem payload;

    @Override
    public final int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.payload == null) ? 0 : this.payload.hashCode());
        result = prime * result + ((this.label == null) ? 0 : this.label.hashCode());
        // Folds the 64-bit key into an int by XORing its upper and lower halves; key 0x100000002
        // gives 1 ^ 2 = 3.
        result = prime * result + (int) (this.key ^ (this.key >>> 32));
        result = prime * result + ((this.kind == null) ? 0 : this.kind.hashCode());
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        InviteItem other = (InviteItem) obj;
        if (this.payload == null) {
            if (other.payload != null) {
                return false;
            }
        }
        else if (!this.payload.equals(other.payload)) {
            return false;
        }
        if (this.label == null) {
            if (other.label != null) {
                return false;
            }
        }
        else if (!this.label.equals(other.label)) {
            return false;
        }
        if (this.key != other.key) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough here.
        if (this.kind != other.kind) {
            return false;
        }
        return true;
    }
}
