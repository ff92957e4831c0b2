package com.pellario.neon.ui.dialogs;

/**
 * Told when the user confirms a ConfirmationDialog.
 */
public interface ConfirmationDialogListener {
    void onConfirmed();
}
