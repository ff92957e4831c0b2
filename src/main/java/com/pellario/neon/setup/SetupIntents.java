package com.pellario.neon.setup;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Optional;

/**
 * Builds the intents that open the setup screens.
 */
public final class SetupIntents {
    /** Boolean extra: the screen was opened by the setup flow. */
    public static final String EXTRA_FROM_SETUP = "fromSetup";

    private SetupIntents() {
    }

    /**
     * The intent for the screen that shows the given state, absent for a state that names no
     * screen (STATE_MAIN_UI).
     */
    public static Optional<Intent> getIntentFor(Context context, SetupState state) {
        if (state.className.isEmpty()) {
            return Optional.absent();
        }
        Intent intent = new Intent();
        intent.setClassName(context, state.className);
        intent.putExtra(EXTRA_FROM_SETUP, true);
        return Optional.of(intent);
    }
}
