package com.pellario.neon.ui;

/**
 * Told which emoticon the user picked in an {@link EmoticonPicker}.
 */
public interface EmoticonPickerListener {
    void onEmoticonSelected(String emoticon);
}
