package com.pellario.neon.ui.adapter;

/**
 * Row kinds of the group conversation list (MessageListAdapter). The values run from 1 to 14 in
 * order; getItemViewType returns a value minus one and createViewHolder reads it back through
 * values().
 */
final class ViewType {
    /** Picture updates and photo messages, shown by GroupPictureMessageView. */
    static final int MEMBERSHIP_INCOMING = 1;
    static final int MEMBERSHIP_OUTGOING = 2;
    /** Quoted messages, shown by QuoteMessageHolder. */
    static final int PICTURE_INCOMING = 3;
    static final int PICTURE_OUTGOING = 4;
    static final int STICKER_INCOMING = 5;
    static final int STICKER_OUTGOING = 6;
    static final int TEXT_INCOMING = 7;
    static final int TEXT_OUTGOING = 8;
    /** Event, list and picture updates, shown by BubbleHolder. */
    static final int UPDATE_INCOMING = 9;
    static final int UPDATE_OUTGOING = 10;
    /** One-line group updates, shown by GroupUpdateMessageHolder. */
    static final int GROUP_UPDATE = 11;
    static final int SYSTEM = 12;
    static final int DELETED = 13;
    static final int LOADING = 14;

    private static final int[] VALUES = {MEMBERSHIP_INCOMING, MEMBERSHIP_OUTGOING, PICTURE_INCOMING,
            PICTURE_OUTGOING, STICKER_INCOMING, STICKER_OUTGOING, TEXT_INCOMING, TEXT_OUTGOING,
            UPDATE_INCOMING, UPDATE_OUTGOING, GROUP_UPDATE, SYSTEM, DELETED, LOADING};

    private ViewType() {
    }

    static int[] values() {
        return VALUES.clone();
    }
}
