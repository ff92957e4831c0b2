package com.pellario.neon.bali.ui.main.filter;

/**
 * One choice of the feeds page's filter spinner: its place in the spinner, the update type it
 * selects and the string resource of its label.
 */
public final class UpdateFilter {
    public final int position;
    public final UpdateType type;
    public final int labelId;

    public UpdateFilter(int position, UpdateType type, int labelId) {
        this.position = position;
        this.type = type;
        this.labelId = labelId;
    }
}
