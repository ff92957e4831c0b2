/*
 * Shows a voice note in a chat bubble with a play/pause icon, a duration and a progress bar.
 * createView builds the layout, wires a click listener that queues VoiceNotePlayTask, and creates
 * a VoiceNotePlaybackUpdater that redraws these views from the shared player. bind loads the
 * note's duration, sets the progress range and activates the updater; recycle deactivates it. The
 * package-visible fields are what those helpers read: voiceNoteId and durationMillis tell the play
 * task which note and how long, and the icon, duration view and progress bar are what the updater
 * redraws.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.model.FileTransfer;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.adapter.GroupSourceProvider;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.VoiceNotePlayer;

import java.util.Collections;
import java.util.List;

/**
 * View holder for chat bubbles containing voice notes.
 *
 */
public final class VoiceNoteBubbleHolder implements ItemBinder, BubbleContentHolder {

	final Context context;
	final boolean outgoing;
	/**
	 * Set by bind from the message; the play task and the updater compare it with the player's
	 * current id.
	 */
	String voiceNoteId;
	final GroupSourceProvider listener;
	TextView durationView;
	ImageView playPauseIcon;
	ProgressBar progressBar;
	/**
	 * Milliseconds from VoiceNotePlayer.getDuration, also used as the progress bar maximum so
	 * positions in milliseconds map straight onto progress.
	 */
	int durationMillis = 0;
	private View rootView;
	private TextView statusView;
	private BackgroundTask2 playbackUpdater;
	private BubbleLayout layout;

	public VoiceNoteBubbleHolder(Context context, GroupSourceProvider listener,
		Boolean outgoing) {
		this.context = context;
		this.listener = listener;
		this.outgoing = outgoing;
	}

	@Override
	public View createView(LayoutInflater inflater, ViewGroup root) {
		if (outgoing) {
			layout = new LeftBubbleLayout(inflater, root);
		}
		else {
			layout = new PlainTextContentView(inflater, root);
		}
		rootView = layout.inflateContent(inflater, R.layout.chat_bubble_voicenote);
		playPauseIcon = (ImageView) rootView.findViewById(R.id.play_pause_icon);
		durationView = (TextView) rootView.findViewById(R.id.voice_length);
		layout.addTextView(durationView);
		progressBar = (ProgressBar) rootView.findViewById(R.id.voice_play_progress);
		progressBar.setProgressDrawable(context.getResources().getDrawable(
			R.drawable.progress_material));
		statusView = (TextView) rootView.findViewById(R.id.voice_status);
		playbackUpdater = new VoiceNotePlaybackUpdater(this);
		final VoiceNoteClickListener clickListener = new VoiceNoteClickListener(this);
		rootView.setOnClickListener(clickListener);
		// The long-click listener is added only for an Activity context, which lets
		// VoiceNoteLongClickListener cast without a check.
		if (context instanceof Activity) {
			rootView.setOnLongClickListener(new VoiceNoteLongClickListener(this));
		}
		return layout.getView();
	}

	@Override
	public void bind(Object item, int position) throws TaskException {
		final MessageItem messageItem = (MessageItem) item;
		final Message2 message = messageItem.message;

		if (TextUtils.isEmpty(message.voiceNoteId)) {
			return;
		}

		final float chatItemMessageSize = messageItem.textSize.get();
		// The icon side is the dimension times the text scale clamped to 1..2, rounded: 48 px at
		// 1.5 gives 72, at 0.8 gives 48, at 3.0 gives 96. A scale of exactly 1.0 skips the resize.
		if (chatItemMessageSize != 1.0f) {
			final Resources resources = playPauseIcon.getResources();
			final float scale = resources
				.getDimensionPixelSize(R.dimen.inline_voice_note_play_icon_size);
			final ViewGroup.LayoutParams playIconLayout = playPauseIcon.getLayoutParams();
			playIconLayout.width = playIconLayout.height = Math.round(scale
				* Math.max(1.0f, Math.min(2.0f, chatItemMessageSize)));
			playPauseIcon.setLayoutParams(playIconLayout);
		}

		layout.bind(messageItem);

		voiceNoteId = message.voiceNoteId;
		if (!TextUtils.isEmpty(voiceNoteId)) {
			final FileTransfer voiceNote = BbmApplication.getAdsModel().getFileTransfer(voiceNoteId);
			durationMillis = VoiceNotePlayer.getDuration(voiceNote);
			// The updater later reads this maximum back to show the full length when another note
			// is current.
			progressBar.setMax(durationMillis);
			playPauseIcon
				.setImageResource(outgoing ? R.drawable.ic_play_voicenote
					: R.drawable.ic_play_voicenote_outgoing);
			durationView.setText(formatDuration(context, durationMillis));

			// Activated on each bind and paired with deactivate in recycle.
			playbackUpdater.activate();

			// Show the failed status if the message status is failed
			if (message.status == DeliveryState.Failed) {
				statusView.setVisibility(View.VISIBLE);
				MessageViews.setMessageBody(messageItem.message, statusView, messageItem.groupActivity,
					messageItem.textSize.get());
			}
			else {
				statusView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Splits milliseconds into whole minutes and leftover seconds: 125000 gives 2 and 5; leftover
	 * milliseconds are dropped, so 59999 gives 0 and 59.
	 */
	static String formatDuration(Context context, int duration) {
		int minutes = duration / 1000 / 60;
		int seconds = duration / 1000 % 60;
		return context.getString(R.string.voice_note_duration, minutes, seconds);
	}

	@Override
	public List<View> getViews() {
		return Collections.singletonList(rootView);
	}

	@Override
	public void recycle() {
		// The updater is deactivated before the layout and views are reset, pairing with activate
		// in bind.
		playbackUpdater.deactivate();
		layout.recycle();

		durationView.setText(null);
		playPauseIcon.setImageDrawable(null);
	}
}
