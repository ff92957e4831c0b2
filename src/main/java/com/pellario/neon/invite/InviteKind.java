/*
 * Kinds of invite; each selects how an item's payload is cast.
 */
package com.pellario.neon.invite;

public enum InviteKind {
    CONTACT, GROUP, GROUP_SENT, SPONSORED_INVITE;
}
