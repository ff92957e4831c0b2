package com.pellario.neon.util;

/**
 * What opens a ChannelPostDialog; the dialog keeps it as its owner.
 */
final class ChannelPromptLauncher {
}
