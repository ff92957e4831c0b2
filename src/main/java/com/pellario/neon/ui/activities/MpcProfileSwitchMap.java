package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.ParticipantRole;

// Maps each participant role to its case in ParticipantClickListener.
final class MpcProfileSwitchMap
{
    /**
     * Indexed by role minus one. A contact opens a chat, a participant who is no contact gets a
     * PIN invite; the user and pending invites stay 0 and reach the default case.
     */
    static final int[] participantRole = new int[4];

    static {
        participantRole[ParticipantRole.CONTACT - 1] = 1;
        participantRole[ParticipantRole.NON_CONTACT - 1] = 3;
    }

    private MpcProfileSwitchMap() {
    }
}
