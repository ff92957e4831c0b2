/*
 * Debounces typing notices for one conversation. schedule posts DelayedRequestTask on a Handler
 * after 5 s in mode 0, or 10 s otherwise. Further calls are ignored until the task runs or a
 * cancel clears pending.
 */
package com.pellario.neon.ui.activities;

import android.os.Handler;

import com.pellario.neon.BbmApplication;

public final class DelayedRequestTimer {

	public DelayedRequestTimer(String remotePin, int mode) {
		this.mode = mode;
		this.remotePin = remotePin;
	}

	public final void schedule() {
		if (!pending) {
			pending = true;
			handler.postDelayed(sendTask, mode == 0 ? 5000L
					: 10000L);
		}
	}

	public final void cancel() {
		handler.removeCallbacks(sendTask);
		pending = false;
		// Unlike cancelPending, cancel also resets the last send time to -1.
		lastSentTime = -1;
	}

	public final void cancelPending() {
		if (pending)
			handler.removeCallbacks(sendTask);
		pending = false;
	}

	final com.pellario.neon.AppContext appContext = BbmApplication.getModels();
	/**
	 * A Handler built with no arguments binds to the constructing thread's Looper, so the timer
	 * must be created on a thread that has one.
	 */
	final Handler handler = new Handler();
	boolean pending = false;
	long lastSentTime = -1L;
	final Runnable sendTask = new DelayedRequestTask(this);
	final int mode;
	final String remotePin;

}
