package com.pellario.neon.ui.discover;

/**
 * Which layout the contacts page shows: none yet, the loading state, the contacts, or the empty
 * page.
 */
final class ContentState {
    static final int NONE = 0;
    static final int INITIALIZING = 1;
    static final int CONTACTS = 2;
    static final int EMPTY = 3;

    private ContentState() {
    }
}
