/*
 * Callback through which a dialog button handler passes its always-send choice as a boolean.
 */
package com.crashlytics.android.core;

interface CrashPromptDialog$AlwaysSendCallback
{
    void sendUserReportsWithoutPrompting(boolean send);
}
