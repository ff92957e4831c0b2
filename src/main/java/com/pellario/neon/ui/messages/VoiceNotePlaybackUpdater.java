/*
 * Redraws a voice note bubble's icon, duration text and progress bar from the shared
 * VoiceNotePlayer. When the player's current note is this bubble's note, it shows pause or play by
 * the playing flag and the elapsed position; otherwise it resets to the play icon, full duration
 * and zero progress.
 */
package com.pellario.neon.ui.messages;

import android.text.TextUtils;

import com.pellario.neon.R;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.VoiceNotePlayer;

final class VoiceNotePlaybackUpdater extends BackgroundTask2 {
	final VoiceNoteBubbleHolder bubble;

	VoiceNotePlaybackUpdater(VoiceNoteBubbleHolder holder) {
		super((byte) 0);
		this.bubble = holder;
	}

	@Override
	protected void execute() throws TaskException {
		// Nothing is redrawn when there is no provider or no player.
		if (bubble.listener == null
			|| bubble.listener.getSource().get() == null) {
			return;
		}

		final VoiceNotePlayer playback = bubble.listener.getSource().get();
		if (playback == null) {
			return;
		}
		final String currentVoiceNoteId = playback.currentId.get();
		if (TextUtils.equals(bubble.voiceNoteId, currentVoiceNoteId)) {
			final boolean playbackIsActive = playback.playing.get();
			final int recentPlayPosition = playback.position.get();
			if (playbackIsActive) {
				bubble.playPauseIcon
					.setImageResource(bubble.outgoing ? R.drawable.ic_pause_voicenote
						: R.drawable.ic_pause_voicenote_outgoing);
			}
			else {
				bubble.playPauseIcon
					.setImageResource(bubble.outgoing ? R.drawable.ic_play_voicenote
						: R.drawable.ic_play_voicenote_outgoing);
			}
			// The same millisecond position feeds text and bar: 42000 shows 0 minutes 42 seconds
			// and puts the bar at 42000 of durationMillis.
			bubble.durationView
				.setText(VoiceNoteBubbleHolder.formatDuration(bubble.context, recentPlayPosition));
			bubble.progressBar.setProgress(recentPlayPosition);
		}
		else {
			// This is some other Voice Note. Reset our view.
			bubble.playPauseIcon
				.setImageResource(!bubble.outgoing ? R.drawable.ic_play_voicenote_outgoing
					: R.drawable.ic_play_voicenote);
			bubble.durationView
				.setText(VoiceNoteBubbleHolder.formatDuration(bubble.context, bubble.progressBar.getMax()));
			bubble.progressBar.setProgress(0);
		}
	}
}
