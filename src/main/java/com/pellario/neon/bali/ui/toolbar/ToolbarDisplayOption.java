package com.pellario.neon.bali.ui.toolbar;

/**
 * Which buttons a ButtonToolbar shows: both, or the negative one alone. SELECTION shows both
 * while items are selected.
 */
public enum ToolbarDisplayOption {
    NORMAL,
    NEGATIVE_ONLY,
    SELECTION
}
