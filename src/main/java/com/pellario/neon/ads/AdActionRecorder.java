/*
 * Records ad tracking actions by sending each TrackAction to AdStore.recordAction and, for render,
 * view and browse events, also to a JsTracker that is created on first use. The public entry
 * points first split video ads from non-video ads with AdStore.isVideoAd and then reach
 * recordActionInternal. That method handles Opened and Browsed by first recording Rendered and
 * Viewed, so those two always come first. The flags isRendered, isViewed, isBrowsed and
 * isLoadedAndRemovable on AdData stop repeat recording; this class only reads them. Rendering and
 * browsing must run on the main thread, and the class is also the JsTracker's
 * ActionRecordedListener.
 */
package com.pellario.neon.ads;

import android.content.Context;
import android.os.Looper;

import com.pellario.neon.Logger;
import com.pellario.neon.util.ContextHolder;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.ToastUtils;

public class AdActionRecorder implements ActionRecordedListener {
	private static final String LOG_PREFIX = AdActionRecorder.class.getName() + ": ";
	protected Context context;
	/**
	 * Holds the ImageDisplayRequest returned by ContextHolder.getImageLoader(), which is handed to
	 * the JsTracker when it is created.
	 */
	protected ImageDisplayRequest timer;
	/**
	 * Stays null until the first render, view or browse event needs JS tracking.
	 */
	protected JsTracker recorder = null;

	public AdActionRecorder(Context context) {
		this.context = context;
		this.timer = ContextHolder.getImageLoader();
	}

	/**
	 * Creates the JsTracker on the first call, with this instance as its listener, and returns the
	 * same instance on every later call.
	 */
	private JsTracker getRecorder() {
		if (recorder == null) {
			recorder = new JsTracker(this.context, this, this.timer);
		}
		return recorder;
	}

	/**
	 * True only when the calling thread's Looper is the main Looper; a thread with no Looper gets
	 * null from myLooper and so gives false.
	 */
	private static boolean isOnMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	/**
	 * Only video ads are recorded here; a non-video ad is logged as an error and nothing is
	 * recorded for it.
	 */
	public final void recordVideoAction(AdData adData, TrackAction action, TrackAdFormat actionContext, int sequenceNumber) throws IllegalStateException {
		if (!AdStore.isVideoAd(adData))
			Logger.error(LOG_PREFIX + "Unexpected use of recordVideoAdAction for non-video ad id = " + adData.adId, new Object[0]);
		else
			recordActionInternal(adData, action, actionContext, sequenceNumber);
	}

	/**
	 * Records Inserted straight in AdStore with the isAd flag, without going through the AdData
	 * flags or the JsTracker.
	 */
	public static void recordInsertion(AdData adData, TrackAdFormat actionContext, boolean isAd) throws IllegalStateException {
		AdStore.recordAction(TrackAction.Inserted, actionContext, adData.adId, isAd);
	}

	/**
	 * Non-video shortcut that always passes sequence number 0.
	 */
	public final void recordAction(AdData adData, TrackAction action, TrackAdFormat actionContext) throws IllegalStateException {
		recordNonVideoAction(adData, action, actionContext, 0);
	}

	/**
	 * The action is fixed to Inserted, so the switch always reaches AdStore.recordClientAction.
	 */
	public static void recordInsertionAction(ClientAd ad, boolean isAd) throws IllegalStateException {
		ClientAction action = ClientAction.Inserted;
		switch (action) {
			case Inserted:
				AdStore.recordClientAction(action, ad, isAd);
				break;
			default:
				Logger.error("%sCannot record action=%s", LOG_PREFIX, action);
		}
	}

	/**
	 * Mirror image of recordVideoAction: a video ad is skipped with only a verbose log, and every
	 * other ad is recorded.
	 */
	public final void recordNonVideoAction(AdData adData, TrackAction action, TrackAdFormat actionContext, int sequenceNumber) throws IllegalStateException {
		if (AdStore.isVideoAd(adData)) {
			new StringBuilder().append(LOG_PREFIX).append("Ignoring non-video recordAction for ad id = ").append(adData.adId)
					.append(" since it is a video ad");
			Logger.verbose();
		} else
			recordActionInternal(adData, action, actionContext, sequenceNumber);
	}

	/**
	 * Opened and Browsed call this method again for Rendered and Viewed, always with the Banner
	 * format whatever actionContext is; the recursion ends there because the Rendered and Viewed
	 * cases make no further calls.
	 */
	private void recordActionInternal(AdData adData, TrackAction action, TrackAdFormat actionContext, int sequenceNumber) throws IllegalStateException {
		switch (action) {
			case Opened:
				// Example: opening an ad that is not yet rendered records Rendered, then Viewed,
				// then Opened. Opened has no flag of its own, so each call records Opened again.
				recordActionInternal(adData, TrackAction.Rendered, TrackAdFormat.Banner, sequenceNumber);
				recordActionInternal(adData, TrackAction.Viewed, TrackAdFormat.Banner, sequenceNumber);

				Logger.info(LOG_PREFIX + "Recording action=" + action + " for adId=" + adData.adId + " actionContext=" + actionContext);

				AdStore.recordAction(action, actionContext, adData.adId);
				break;
			case LoadedAndRemovable:
				// Recorded only while the ad's flag is false, and always with the Banner format.
				if (!adData.isLoadedAndRemovable) {
					Logger.info(LOG_PREFIX + "Recording action=" + action + " for adId=" + adData.adId);

					AdStore.recordAction(action, TrackAdFormat.Banner, adData.adId);
				}
				break;
			case Rendered:
				if (!adData.isRendered) {
					// checkFails returns true when the condition does not hold
					if (!ToastUtils.checkFails(isOnMainThread(), "Must execute Render tracking event on the main thread")) {

						Logger.info(LOG_PREFIX + "Recording action=" + action + " for adId=" + adData.adId);

						AdStore.recordAction(action, actionContext, adData.adId);

						// JS tracking comes after the AdStore record and repeats the same
						// main-thread check.
						JsTracker recorder = getRecorder();
						if (!ToastUtils.checkFails(JsTracker.isOnMainThread(), "Must execute Render tracking event on the main thread")) {
							Logger.info(JsTracker.LOG_PREFIX + "Recording render for adId=" + adData.adId);
							recorder.track(adData, AdsModel.renderedType, TrackAdFormat.Banner, sequenceNumber);
						}
					}
				} else {
					new StringBuilder().append(LOG_PREFIX).append("Skipping Rendered event for ").append(adData.adId);
					Logger.verbose();
				}
				break;
			case Viewed:
				// Unlike Rendered, the AdStore record for Viewed has no thread check; only the
				// JsTracker call needs the main thread.
				if (!adData.isViewed) {

					Logger.info(LOG_PREFIX + "Recording action=" + action + " for adId=" + adData.adId);

					AdStore.recordAction(action, TrackAdFormat.Banner, adData.adId);

					JsTracker recorder = getRecorder();
					if (!ToastUtils.checkFails(JsTracker.isOnMainThread(), "Must execute Viewed tracking event on the main thread")) {
						Logger.info(JsTracker.LOG_PREFIX + "Recording viewed for adId=" + adData.adId);
						recorder.track(adData, AdsModel.viewedType, TrackAdFormat.Banner, sequenceNumber);
					}
				} else {
					new StringBuilder().append(LOG_PREFIX).append("Skipping Viewed event for ").append(adData.adId);
					Logger.verbose();
				}
				break;
			case Browsed:
				if (!adData.isBrowsed) {

					if (!ToastUtils.checkFails(isOnMainThread(), "Must execute Browse tracking event on the main thread")) {

						// Rendered and Viewed are recorded first, and each one is skipped if its
						// own flag is already set.
						recordActionInternal(adData, TrackAction.Rendered, TrackAdFormat.Banner, sequenceNumber);
						recordActionInternal(adData, TrackAction.Viewed, TrackAdFormat.Banner, sequenceNumber);

						Logger.info(LOG_PREFIX + "Recording action=" + action + " for adId=" + adData.adId + " actionContext=" + actionContext);

						// With no tracking URL for this action, AdStore records the browse
						// directly; otherwise only the JsTracker records it, using the caller's
						// actionContext, and AdStore.recordAction is not called here.
						if (StringUtils.isEmpty(AdStore.getTrackingUrl(adData, action))) {
							AdStore.recordAction(action, actionContext, adData.adId);
						} else {

							JsTracker recorder = getRecorder();
							if (!ToastUtils.checkFails(JsTracker.isOnMainThread(), "Must execute Browse tracking event on the main thread")) {
								Logger.info(JsTracker.LOG_PREFIX + "Recording browse for adId=" + adData.adId);
								recorder.track(adData, AdsModel.browsedType, actionContext, sequenceNumber);
							}
						}
					}
				} else {
					new StringBuilder().append(LOG_PREFIX).append("Skipping Browsed event for ").append(adData.adId);
					Logger.verbose();
				}
				break;
			default:
				// Any other TrackAction is logged as an error and is not recorded.
				Logger.error(LOG_PREFIX + "Cannot record action=" + action, new Object[0]);
		}
	}

	@Override
	public final void onActionRecorded(AdData adData, TrackAction action, TrackAdFormat actionContext, boolean wasSuccessful) {
		Logger.info(LOG_PREFIX + "JS action recorded callback fired for adId=" + adData.adId + " action=" + action + " actionContext=" + actionContext + " wasSuccessful=" + wasSuccessful);
	}
}
