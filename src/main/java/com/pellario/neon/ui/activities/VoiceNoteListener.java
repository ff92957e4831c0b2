package com.pellario.neon.ui.activities;

import com.google.a.a.o;
import com.google.a.c.at;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.VoiceNoteCallback;

import java.io.File;

final class VoiceNoteListener
    implements VoiceNoteCallback
{

    @Override
    public boolean canStartRecording(boolean flag)
    {
        return activity.setRecordingPermissions(flag);
    }

    @Override
    public void onRecordingSaved(o<File> o1)
    {
        if(o1.b())
        {
            File file = o1.c();
            // A missing file is only logged. Its path is still added as a message with empty text.
            if(!file.exists())
                Logger.error("Voice note file doesn't exist!", new Object[0]);
            String absolutePath = file.getAbsolutePath();
            activity.dataModel.addMessage("", absolutePath, at.a(new String[] {
                activity.conversationUri
            }), false);
            activity.markLastMessageRead();
        }
        // Updates resume whether or not a file was saved, matching the pause in
        // onRecordingStarted.
        activity.resumeConversationUpdates();
    }

    @Override
    public void onRecordingStarted()
    {
        activity.pauseConversationUpdates();
        activity.inputPanel.hidePanel();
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
