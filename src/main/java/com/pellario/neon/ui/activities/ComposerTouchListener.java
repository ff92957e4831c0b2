/*
 * Reacts to touches on the conversation list. Touch start may pause conversation updates and marks
 * the conversation read when the list is at the bottom. Touch end resumes updates. A tap hides the
 * lower panel and clears focus from the message input.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.ComposerTouchCallback;

final class ComposerTouchListener extends ComposerTouchCallback
{

    @Override
    public void onTouchEnd()
    {
        activity.resumeConversationUpdates();
    }

    @Override
    public void onTouchStart()
    {
        // Updates pause only while a message selection is active or visible. onTouchEnd resumes
        // them either way.
        if(activity.messageAdapter.selection.active.get().booleanValue() || activity.messageAdapter.selection.visible.get().booleanValue())
            activity.pauseConversationUpdates();
        // Marking read here runs whatever the selection state, so it can happen while updates are
        // paused.
        if(activity.isAtBottom())
            activity.dataModel.markRead(activity.conversationUri);
    }

    @Override
    public void onTap()
    {
        Logger.log("ListView tapped to dismiss keyboard", ConversationActivity.class);
        activity.inputPanel.hideLowerPanel();
        activity.messageInput.clearFocus();
    }

    final ConversationActivity activity;

    ComposerTouchListener(ConversationActivity conversationactivity, View view)
    {
        // The view is handed to ComposerTouchCallback, which owns the touch detection that calls
        // back into these methods.
        super(view);
        activity = conversationactivity;
    }
}
