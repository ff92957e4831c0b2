package com.pellario.neon;

import com.google.common.base.Optional;
import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;

/**
 * Holds the last setup error that the core reported in a "setupError" message ({"error": name});
 * absent until one arrives, and again after the core is reset.
 */
public final class SetupHelper implements EventListener {
    private volatile Optional<BbmCoreError> error = Optional.absent();

    public final BackgroundTask<Optional<BbmCoreError>> stateHolder = new BackgroundTask<Optional<BbmCoreError>>() {
        @Override
        protected Optional<BbmCoreError> compute() throws TaskException {
            return error;
        }
    };

    public SetupHelper(AppEnvironment engine) {
        engine.addListener(this);
    }

    /** Keeps the last reported error held from now on, even while no screen watches it. */
    public void start() {
        stateHolder.keepAlive = true;
    }

    /** The main screen is up: setup errors are held from now on. */
    public void onMainCreated() {
        start();
    }

    @Override
    public void onEvent(EventMessage message) {
        if ("setupError".equals(message.type) && message.data != null) {
            String name = message.data.optString("error");
            BbmCoreError value = BbmCoreError.UnknownError;
            for (BbmCoreError candidate : BbmCoreError.values()) {
                if (candidate.name().equals(name)) {
                    value = candidate;
                }
            }
            error = value == BbmCoreError.NoError ? Optional.<BbmCoreError>absent() : Optional.of(value);
            stateHolder.invalidate();
        }
    }

    @Override
    public void onReset() {
        error = Optional.absent();
        stateHolder.invalidate();
    }
}
