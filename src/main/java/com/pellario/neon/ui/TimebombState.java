package com.pellario.neon.ui;

/**
 * The timed-message option of the input panel: hidden, not offered (by policy or because the other
 * party cannot receive it), or shown with or without a time set.
 */
public enum TimebombState {
    Hide,
    Disabled,
    EnterpriseDisabled,
    OtherPartyUnSupported,
    NoValueSet,
    ValueSet
}
