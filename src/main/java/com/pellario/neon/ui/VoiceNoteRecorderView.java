/*
 * Drives a MediaRecorder from a press-and-hold button. Touch down calls start and lifting calls
 * stop to keep the note. A cancelled touch or hiding the pane calls stop to discard it. recorder
 * and file are set only while a recording runs, and release clears both. The VoiceNoteCallback, if
 * set, can refuse a start and hears of the start, the saved file, or a stop without a note.
 */
package com.pellario.neon.ui;

import android.content.Context;
import android.media.MediaRecorder;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.common.base.Optional;
import com.pellario.neon.Logger;
import com.pellario.neon.R;

import java.io.File;
import java.io.IOException;

/**
 * The input panel's voice note pane: a button held down records (AAC in an .m4a file in the cache
 * folder) and released saves the note for the listener; a note shorter than a second is dropped.
 */
public final class VoiceNoteRecorderView extends QuickSharePanel {

    /**
     * Notes held for less than this many milliseconds, one second, are deleted instead of passed
     * on.
     */
    static final long MIN_DURATION_MILLIS = 1000L;

    private final Button recordButton;
    private VoiceNoteCallback listener;
    private MediaRecorder recorder;
    private File file;
    private long startedAt;

    public VoiceNoteRecorderView(Context context) {
        super(context);
        recordButton = new Button(context);
        recordButton.setText(R.string.voice_note_record);
        recordButton.setGravity(Gravity.CENTER);
        recordButton.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stop(event.getAction() == MotionEvent.ACTION_UP);
                }
                // Returns true so the button receives the later UP or CANCEL of the same press.
                return true;
            }
        });
        addView(recordButton);
    }

    public void setVoiceNoteActionsListener(VoiceNoteCallback listener) {
        this.listener = listener;
    }

    void start() {
        // A second start while recording does nothing, and canStartRecording(true) lets the
        // listener refuse.
        if (recorder != null || (listener != null && !listener.canStartRecording(true))) {
            return;
        }
        file = new File(getContext().getCacheDir(), "voicenote_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            Logger.error(e, "Voice note recording failed");
            release();
            return;
        }
        startedAt = System.currentTimeMillis();
        recordButton.setText(R.string.voice_note_recording);
        if (listener != null) {
            listener.onRecordingStarted();
        }
    }

    /** Ends the recording; keep hands the note on when it is long enough. */
    void stop(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Held for 1500 ms and released with keep true, saved is true; held for 800 ms, it is
        // false.
        boolean saved = keep && System.currentTimeMillis() - startedAt >= MIN_DURATION_MILLIS;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop throws when no valid audio was recorded, so such a note counts as
            // not saved.
            saved = false;
        }
        // Keeps the file, because release sets the field to null.
        final File note = file;
        release();
        recordButton.setText(R.string.voice_note_record);
        if (listener == null) {
            return;
        }
        if (saved) {
            listener.onRecordingSaved(Optional.of(note));
        } else {
            note.delete();
            listener.onRecordingStopped();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        file = null;
    }

    @Override
    public void onHide() {
        // Hiding the pane mid-recording stops it and discards the note.
        stop(false);
    }
}
