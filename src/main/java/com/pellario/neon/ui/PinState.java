package com.pellario.neon.ui;

/**
 * What a ProfilePinView shows: the states of the user's own custom PIN, a contact's PIN, or
 * nothing. UPPERCASE shows (and copies) the PIN in capitals.
 */
public final class PinState {

    public static final int HIDDEN = 0;
    public static final int PROFILE = 1;
    public static final int RESTORING = 2;
    public static final int NOT_ENTITLED = 3;
    public static final int ENTITLED_NO_PIN = 4;
    public static final int OWN_PIN = 5;
    public static final int CONTACT_PIN = 6;
    public static final int UPPERCASE = 7;

    private PinState() {
    }
}
