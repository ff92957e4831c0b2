package com.pellario.neon.contacts;

/**
 * What a direct share target opens: a one-to-one conversation or a group chat.
 */
final class ShareTargetKind
{
	static final int CONVERSATION = 0;
	static final int GROUP = 1;

	private ShareTargetKind()
	{
	}
}
