package com.pellario.neon.ui;

/**
 * Hears each change of the passphrase typed into a PassphraseEditTextView.
 */
public interface PassphraseChangeListener {
    void onPassphraseChanged(String passphrase);
}
