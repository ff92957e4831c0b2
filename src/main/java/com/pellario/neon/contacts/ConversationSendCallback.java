/*
 * Sends a voice-command text message to a one-to-one conversation once the recipient contact is
 * known and, for a protected contact, once key exchange is under way. execute returns false while
 * it is still waiting for contact data or key exchange. It returns true once the message is sent
 * or the command is given up. The keyExchangeStarted flag lives on the owner's service, so it
 * persists across repeated calls to execute. finishCommand is called only on a true result, after
 * onMessageSent when a message went out.
 */
package com.pellario.neon.contacts;

import com.google.common.collect.Lists;
import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

final class ConversationSendCallback implements Task
{
    /**
     * Conversation the message is submitted to; UserMessageTask resolves it before building this
     * callback.
     */
    final String conversationUri;
    /**
     * Supplies the user URI, message text and service that every run reads.
     */
    final UserMessageTask owner;

    ConversationSendCallback(UserMessageTask owner, String conversationUri)
    {
        this.owner = owner;
        this.conversationUri = conversationUri;
    }

    @Override
    public final boolean execute()
            throws TaskException
    {
        // Starts as true; each branch that must wait sets it to false, and the branches that give
        // up leave it true.
        boolean finished = true;
        Logger.debug("VoiceCommand: run: conversationUri=" + conversationUri + " for userUri=" + owner.userUri);
        BbmdsModel model = BbmApplication.getAdsModel();
        Contact contact = model.getUser(owner.userUri);
        // contact.exists has three outcomes: YES sends or prepares keys, NO gives up, and anything
        // else means the data is still loading, so it waits.
        if (contact.exists == TriState.YES)
            if (ProfileUtils.isProtectedUser(model, contact))
            {
                Logger.debug("VoiceCommand: Protected user, need to setup before sending message for " + owner.userUri);
                if (ProfileUtils.isAutoPassphraseEnabled(contact))
                {
                    // Because the flag is kept on the service, a later run for the same command
                    // waits here instead of starting a second key backup.
                    if (!owner.service.keyExchangeStarted)
                    {
                        // finished is still true at this point, so true is what is passed here.
                        ProfileUtils.backUpKey(model, owner.userUri, ProfileUtils.getPassphrase(owner.service.getApplicationContext()), finished);
                        Logger.debug("VoiceCommand: started key exchange for " + owner.userUri);
                        owner.service.keyExchangeStarted = true;
                        finished = false;
                    }
                    else
                    {
                        Logger.debug("VoiceCommand: Already started key exchange for " + owner.userUri + " will just wait longer...");
                        finished = false;
                    }
                }
                else
                {
                    // finished stays true here, so the command ends without any message being
                    // sent.
                    Logger.warn("VoiceCommand: Not AutoKeyExchangeCapable, can not send message now to " + owner.userUri);
                }
            }
            else
            {
                Logger.debug("VoiceCommand: conversation ready, will send message now " + owner.userUri);
                ((EntityStore)BbmApplication.getAdsModel()).submit(CallStateHolder.listedRequest(owner.message, Lists.newArrayList(new String[]{conversationUri})));
                // Reported before the finish check below, so the sent notice always comes before
                // finishCommand.
                owner.service.onMessageSent();
                Logger.debug("VoiceCommand: Message sent to conversationUri=" + conversationUri + " userUri=" + owner.userUri);
            }
        else if (contact.exists == TriState.NO)
        {
            Logger.info("VoiceCommand: User doesn't exist for " + owner.userUri + " can not send message from voice");
        }
        else
        {
            Logger.debug("VoiceCommand: User data not ready yet for " + owner.userUri);
            finished = false;
        }
        // Only terminal outcomes end the command: sent, no such user, or a protected user without
        // auto passphrase.
        if (finished)
            owner.service.finishCommand();
        return finished;
    }
}
