package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ParticipantRole;

/**
 * Maps each participant role (1-based) to the switch case that MpcDetailsActivity handles:
 * 1 for a contact, 2 for a pending invite, 3 for a non-contact. NONE stays 0, the default case.
 */
final class MpcDetailsSwitchMap {
    static final int[] participantRole = new int[4];

    static {
        participantRole[ParticipantRole.CONTACT - 1] = 1;
        participantRole[ParticipantRole.INVITE_PENDING - 1] = 2;
        participantRole[ParticipantRole.NON_CONTACT - 1] = 3;
    }
}
