package com.pellario.neon.ui;

/**
 * What the emoticon input panel shows below the text field: nothing, the soft keyboard (or that
 * it is coming up), or one of its panes.
 */
public enum LowerPanel {
    None,
    Keyboard,
    KeyboardShowing,
    Emoticon,
    Timebomb,
    Glympse,
    VoiceNote,
    Attachment
}
