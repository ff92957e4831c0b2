package com.pellario.neon.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.pellario.neon.Logger;
import com.pellario.neon.model.FileTransfer;

/**
 * The player of voice notes, with the state that the note bubbles observe: which note is loaded,
 * whether it plays and how far it has got.
 */
public class VoiceNotePlayer extends MediaPlayer {
    /** How often the position is published while playing. */
    static final int TRACK_INTERVAL_MILLIS = 100;

    public final ObservableValue<String> currentId = new ObservableValue<>("");
    public final ObservableValue<Boolean> playing = new ObservableValue<>(false);
    public final ObservableValue<Integer> position = new ObservableValue<>(0);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int duration;
    private final Runnable tracker = new Runnable() {
        @Override
        public void run() {
            position.set(Math.min(duration, getCurrentPosition()));
            handler.postDelayed(this, TRACK_INTERVAL_MILLIS);
        }
    };

    public VoiceNotePlayer() {
        setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                stopTracking();
                position.set(0);
                playing.set(false);
            }
        });
    }

    /** Publishes the position until stopTracking; duration caps it. */
    public void startTracking(int durationMillis) {
        duration = durationMillis;
        handler.removeCallbacks(tracker);
        handler.post(tracker);
    }

    public void stopTracking() {
        handler.removeCallbacks(tracker);
    }

    /** No note loaded, nothing playing. */
    public void resetState() {
        stopTracking();
        currentId.set("");
        playing.set(false);
        position.set(0);
    }

    /** The note's length in milliseconds, read from its file; 0 when it can't be read. */
    public static int getDuration(FileTransfer note) {
        final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(note.path);
            final String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            Logger.warn("No duration for voice note " + note.id + ": " + e);
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Logger.warn("release failed: " + e);
            }
        }
    }

    public static void reportFailure(FileTransfer note) {
        Logger.error("Voice note " + note.id + " could not be played from " + note.path);
    }
}
