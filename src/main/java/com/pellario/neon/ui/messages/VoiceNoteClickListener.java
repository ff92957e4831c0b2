/*
 * Queues a VoiceNotePlayTask through ConditionalTask on each tap; the task reaches the bubble's
 * state through this listener's bubble field.
 */
package com.pellario.neon.ui.messages;

import android.view.View;

import com.pellario.neon.task.ConditionalTask;

final class VoiceNoteClickListener implements View.OnClickListener {
	final VoiceNoteBubbleHolder bubble;

	VoiceNoteClickListener(VoiceNoteBubbleHolder holder) {
		this.bubble = holder;
	}

	@Override
	public void onClick(View view) {
		ConditionalTask.execute(new VoiceNotePlayTask(this));
	}
}
