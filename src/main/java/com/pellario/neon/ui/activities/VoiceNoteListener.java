/*
 * Connects voice note recording to the conversation. Starting a recording pauses conversation
 * updates and hides the lower panel. Stopping, or saving, resumes them. A saved file is sent as a
 * file message to this conversation, and the last message is then marked read.
 */
package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.VoiceNoteCallback;

import java.io.File;

final class VoiceNoteListener
    implements VoiceNoteCallback
{

    @Override
    public boolean canStartRecording(boolean canSend)
    {
        // The permission decision is left entirely to the activity's setRecordingPermissions.
        return activity.setRecordingPermissions(canSend);
    }

    @Override
    public void onRecordingSaved(Optional<File> voiceNote)
    {
        if(voiceNote.isPresent())
        {
            File file = voiceNote.get();
            // A missing file is only logged; its path is still sent below.
            if(!file.exists())
                Logger.error("Voice note file doesn't exist!", new Object[0]);
            String absolutePath = file.getAbsolutePath();
            activity.dataModel.sendFileMessageWithPolicy("", absolutePath, Lists.newArrayList(new String[] {
                activity.conversationUri
            }), false);
            activity.markLastMessageRead();
        }
        // Updates resume even when no voice note is present, matching the pause made in
        // onRecordingStarted.
        activity.resumeConversationUpdates();
    }

    @Override
    public void onRecordingStarted()
    {
        activity.pauseConversationUpdates();
        activity.inputPanel.hideLowerPanel();
    }

    @Override
    public void onRecordingStopped()
    {
        activity.resumeConversationUpdates();
    }

    VoiceNoteListener(ConversationActivity conversationactivity)
    {
        activity = conversationactivity;
    }

    final ConversationActivity activity;
}
