/*
 * Runnable that passes its stored conversation URI, user URI and message to
 * VoiceCommandService.sendMessage, so the call can be posted and run later.
 */
package com.pellario.neon.contacts;

final class VoiceMessageTask implements Runnable
{
    
    final VoiceCommandService service;
    final String conversationUri;
    final String userUri;
    final String message;

    VoiceMessageTask(VoiceCommandService service, String conversationUri, String userUri, String message)
    {
        this.service = service;
        this.conversationUri = conversationUri;
        this.userUri = userUri;
        this.message = message;
    }

    public final void run()
    {
        service.sendMessage(conversationUri, userUri, message);
    }
}
