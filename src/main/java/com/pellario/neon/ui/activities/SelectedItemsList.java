/*
 * A BackgroundTask whose result is a list of participant URIs. A participant is skipped when its
 * URI fails ContactNames.isValidUri, when getUser returns null for it, or when it is not a
 * bbmContact (YES). The URI added is the Contact's own uri field, not the participant string.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects the URIs of participants who are bbmContacts, only once the conversation exists (YES).
 * Otherwise it returns an empty list, never null.
 */
final class SelectedItemsList extends BackgroundTask
    {

        SelectedItemsList(ConversationActivity activity)
        {
            super((byte) 0);
            this.activity = activity;
        }

        @Override
        protected Object compute() throws TaskException
        {
            List selectedItems = new ArrayList();
            Conversation conversation = activity.conversationState.get();
            // Any exists value other than YES, such as NO, yields the empty list.
            if(conversation.exists == TriState.YES) {
                for(Iterator iterator = conversation.participants.iterator(); iterator.hasNext();) {
                    String uri = (String)iterator.next();
                    if(ContactNames.isValidUri(uri))
                    {
                        Contact user = activity.dataModel.getUser(uri);
                        if(user != null && user.bbmContact == TriState.YES)
                            selectedItems.add(user.uri);
                    }
                }
            }
            // Repeated participants are not removed, so a URI can appear more than once.
            return selectedItems;
        }

        final ConversationActivity activity;
    }
