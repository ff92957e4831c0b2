/*
 * Comparator that InvitationsList uses to order invitations by timestamp. It passes rhs.timestamp
 * minus lhs.timestamp to ToastUtils.signum and returns that result.
 */
package com.pellario.neon.group;

import com.pellario.neon.util.ToastUtils;

import java.util.Comparator;

final class InvitationComparator implements Comparator<Invitation> {

    private final InvitationsList owner;

    InvitationComparator(InvitationsList owner) {
        this.owner = owner;

    }

    // Newest first.
    @Override
    public final int compare(Invitation lhs, Invitation rhs) {
        return ToastUtils.signum(rhs.timestamp - lhs.timestamp);
    }

}
