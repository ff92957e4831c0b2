package com.pellario.neon.ui.activities;

/**
 * Where a channel is being opened from, handed to the channel preview screen as its
 * "invoke_type" extra. NONE: no particular place.
 */
public enum ChannelOpenSource {
    NONE
}
