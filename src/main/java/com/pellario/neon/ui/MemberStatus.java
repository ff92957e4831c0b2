package com.pellario.neon.ui;

/**
 * Where a row of a group's participant list stands: a current member, a former member, or
 * someone who is only invited.
 */
public enum MemberStatus {
    ACTIVE_MEMBER,
    INACTIVE_MEMBER,
    INVITED
}
