/*
 * Lets an implementer expose an observable VoiceNotePlayer source.
 */
package com.pellario.neon.ui.adapter;

import com.pellario.neon.util.ObservableValue;
import com.pellario.neon.util.VoiceNotePlayer;

public interface GroupSourceProvider {
    ObservableValue<VoiceNotePlayer> getSource();
}
