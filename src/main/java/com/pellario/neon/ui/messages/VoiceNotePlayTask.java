/*
 * Plays or toggles the tapped voice note on the shared VoiceNotePlayer from the bubble's
 * GroupSourceProvider. If the note is already the player's current one, it starts or pauses it and
 * flips the playing flag; otherwise it resets the player, loads the note's file and starts it.
 * Progress tracking uses the bubble's durationMillis.
 */
package com.pellario.neon.ui.messages;

import android.media.AudioManager;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.IoUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.VoiceNotePlayer;

import java.io.Closeable;
import java.io.FileInputStream;

final class VoiceNotePlayTask implements Task {
	final VoiceNoteClickListener clickListener;

	VoiceNotePlayTask(VoiceNoteClickListener listener) {
		this.clickListener = listener;
	}

	@Override
	public boolean execute() throws TaskException {
		if (TextUtils.isEmpty(clickListener.bubble.voiceNoteId)) {
			return true;
		}
		final FileTransfer audio = BbmApplication.getAdsModel()
			.getFileTransfer(clickListener.bubble.voiceNoteId);
		// Returns false only here, while the transfer's existence is unknown; every other path
		// returns true, including a missing note or absent player.
		if (audio.exists == TriState.MAYBE) {
			return false;
		}
		if (audio.exists == TriState.NO) {
			Logger.debug("Voice note does not exist");
			return true;
		}
		if (clickListener.bubble.listener == null
			|| clickListener.bubble.listener.getSource().get() == null) {
			return true;
		}
		final VoiceNotePlayer playback = clickListener.bubble.listener.getSource().get();
		final int duration = clickListener.bubble.durationMillis;
		if (TextUtils.equals(audio.id, playback.currentId.get())) {
			// Starts only when both the playing flag and the player report stopped, otherwise
			// pauses; the flag is then inverted, so false leads to start and becomes true.
			if (!playback.playing.get() && !playback.isPlaying()) {
				playback.startTracking(duration);
				playback.start();
			}
			else {
				playback.pause();
				playback.stopTracking();
			}
			playback.playing.set(!playback.playing.get());
		}
		else {
			playback.resetState();
			playback.reset();
			FileInputStream fis = null;
			try {
				// The file is opened only to pass its descriptor; the stream is closed in finally
				// whether or not playback started.
				fis = new FileInputStream(audio.path);
				playback.setDataSource(fis.getFD());
				playback.setAudioStreamType(AudioManager.STREAM_MUSIC);
				playback.prepare();
				playback.currentId.set(audio.id);
				playback.playing.set(true);
				playback.startTracking(duration);
				playback.start();
			}
			catch (Exception e) {
				// Any failure while loading or starting logs, reports the transfer through
				// reportFailure and stops the player.
				Logger.error(e, "Error playing voice note.", new Object[0]);
				VoiceNotePlayer.reportFailure(audio);
				playback.stop();
			}
			finally {
				IoUtils.closeQuietly((Closeable) fis);
			}
		}
		return true;
	}
}
