package com.pellario.neon.ui;

/**
 * How the user stands to a participant of a group chat, as ChannelHelper.getRole tells it. The
 * values start at 1, since the screens' switch tables are indexed by role minus 1.
 */
public final class ParticipantRole {

    /** The user, or a participant not known yet. */
    public static final int NONE = 1;
    public static final int CONTACT = 2;
    public static final int NON_CONTACT = 3;
    /** The user has sent this participant a contact invite. */
    public static final int INVITE_PENDING = 4;

    private ParticipantRole() {
    }
}
