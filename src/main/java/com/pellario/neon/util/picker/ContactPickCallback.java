package com.pellario.neon.util.picker;

/**
 * Told the contact that a ContactPickerTask's picker gave: its PIN, with the id the task was given.
 */
public interface ContactPickCallback {

    void onContactPicked(String pin, long id);
}
