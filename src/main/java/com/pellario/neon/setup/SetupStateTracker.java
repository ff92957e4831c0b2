package com.pellario.neon.setup;

/**
 * The setup manager's record of the setup flow; the manager keeps one, and nothing reads it yet.
 */
public final class SetupStateTracker {
}
