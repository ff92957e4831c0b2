package com.crashlytics.android.core;

import java.util.concurrent.CountDownLatch;

/**
 * Holds the user's answer to the crash-report prompt and releases whoever waits for it.
 */
final class CrashPromptDialog$OptInLatch
{
    private final CountDownLatch latch = new CountDownLatch(1);
    private boolean send;

    final void setOptIn(boolean optIn)
    {
        send = optIn;
        latch.countDown();
    }
}
