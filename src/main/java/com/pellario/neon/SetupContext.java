/*
 * Declares what the setup flow reads from the application: its setup manager, whether the model
 * failed or setup is pending, the pending account state and connection loss.
 */
package com.pellario.neon;

import android.content.Context;

import com.pellario.neon.app.AccountState;
import com.pellario.neon.reactive.ValueNotReadyException;
import com.pellario.neon.setup.SetupManager;

/**
 * What the setup flow reads from the application.
 */
public interface SetupContext {
    SetupManager getSetupManager();

    boolean hasModelFailed() throws ValueNotReadyException;

    boolean isSetupPending();

    AccountState getPendingState();

    boolean isConnectionLost();

    Context getApplicationContext();
}
