package com.pellario.neon.ui.voice;

import com.pellario.neon.ui.ActivityCallback;

/**
 * The life-cycle callback that the screens add for the voice features. Nothing in the app
 * records voice outside a call, so it keeps the plain callback's handling.
 */
public class VoiceRecorderCallback extends ActivityCallback {
}
