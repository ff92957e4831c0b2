package com.pellario.neon.ui;

import com.google.common.base.Optional;

import java.io.File;

/**
 * Told by a voice note recorder what happens: whether it may start, that it started, that it
 * stopped without a note, and the saved note.
 */
public interface VoiceNoteCallback {

    boolean canStartRecording(boolean canSend);

    void onRecordingStarted();

    void onRecordingStopped();

    void onRecordingSaved(Optional<File> voiceNote);
}
