/*
 * Single readiness check that VideoAdResumeTask consults before pausing or resuming a video ad.
 */
package com.pellario.neon.ui.adapter;

public interface Resumable {
    boolean isReady();
}
