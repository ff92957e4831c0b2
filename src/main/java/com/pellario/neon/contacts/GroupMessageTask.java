/*
 * Waits for a group's conversation URI, sends the message to it through the group repository, and
 * then ends the voice command. Unlike the one-to-one path, everything happens in a single run with
 * no retry. A failure while waiting or sending is logged and still ends the command.
 */
package com.pellario.neon.contacts;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.group.GroupDefaults;
import com.pellario.neon.group.GroupService;

final class GroupMessageTask implements Runnable
{
    final VoiceCommandService service;
    final com.google.common.util.concurrent.ListenableFuture conversationFuture;
    final String groupUri;
    final String message;

    GroupMessageTask(VoiceCommandService service, com.google.common.util.concurrent.ListenableFuture conversationFuture, String groupUri, String message)
    {
        this.service = service;
        this.conversationFuture = conversationFuture;
        this.groupUri = groupUri;
        this.message = message;
    }

    public final void run()
    {
        try
        {
            // get blocks until the future completes; a failed or interrupted future throws and
            // lands in the catch below.
            String conversationUri = (String)conversationFuture.get();
            Logger.debug("VoiceCommand: conversationUri=" + conversationUri + " for groupUri=" + groupUri);
            ((GroupService)BbmApplication.getGroupRepository()).send(GroupDefaults.newGroupMessage(conversationUri, message));
            service.onMessageSent();
        }
        catch (Exception exception)
        {
            Logger.logException(exception, "VoiceCommand: Failed to send message to groupUri=" + groupUri, new Object[0]);
        }
        // Outside the try, so finishCommand runs after both success and failure.
        service.finishCommand();
    }
}
