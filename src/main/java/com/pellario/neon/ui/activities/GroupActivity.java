package com.pellario.neon.ui.activities;

import com.pellario.neon.R;

/**
 * The look of a message bubble: one per other participant of a multi-person chat (MPC_n, chosen by
 * the sender), then plain incoming and outgoing. The MPC styles come first.
 */
public enum GroupActivity {
    MPC_0(R.color.bubble_mpc_0, R.color.bubble_sender_mpc_0),
    MPC_1(R.color.bubble_mpc_1, R.color.bubble_sender_mpc_1),
    MPC_2(R.color.bubble_mpc_2, R.color.bubble_sender_mpc_2),
    MPC_3(R.color.bubble_mpc_3, R.color.bubble_sender_mpc_3),
    INCOMING(R.color.bubble_incoming, R.color.bubble_sender),
    OUTGOING(R.color.bubble_outgoing, R.color.bubble_sender);

    /** Colour resources of the bubble, its text and the sender's name. */
    public final int bubbleColor;
    public final int textColor = R.color.bubble_text;
    /** Colour resources of the bubble's subtitle line, and of the text of a retracted message. */
    public final int subtitleColor = R.color.bubble_subtitle;
    public final int retractedTextColor = R.color.bubble_retracted_text;
    public final int senderColorRes;

    GroupActivity(int bubbleColor, int senderColorRes) {
        this.bubbleColor = bubbleColor;
        this.senderColorRes = senderColorRes;
    }

    /** The per-sender look after this one, wrapping from the last MPC_n back to MPC_0. */
    public GroupActivity next() {
        return values()[(ordinal() + 1) % INCOMING.ordinal()];
    }
}
