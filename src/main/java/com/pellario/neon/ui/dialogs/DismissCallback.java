package com.pellario.neon.ui.dialogs;

/**
 * Told when a dialog of a screen is done with, so that the screen lets go of it.
 */
public interface DismissCallback {

    void onDismiss();
}
