package com.pellario.neon.group;

/**
 * Adds nothing to GroupRequests.
 */
public final class GroupDefaults extends GroupRequests {
}
