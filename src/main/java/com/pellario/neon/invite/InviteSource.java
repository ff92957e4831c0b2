/*
 * Where a list entry comes from; decides which field a filter reads.
 */
package com.pellario.neon.invite;

public enum InviteSource {
    IncomingAds, IncomingBBM, IncomingGroup, InivteToBBM, FoundFriends, OutgoingInvites;
}
