/*
 * Lazily computes the member contacts of the owning conversation for avatar display and member
 * names. It queries the ads model's entity store for the participants of the conversation uri,
 * then looks up each participant's user. Only users that exist, and whose state is neither Left
 * nor Unspecified, are kept. A missing uri or a null or failed query gives an empty list, never
 * null.
 */
package com.pellario.neon.ui;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantQuery;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ConversationMembersLoader extends LazyList<Contact>
{
    /**
     * Created on first compute and reused afterwards. forConversation is applied to it on each
     * run.
     */
    private ParticipantQuery query;
    final ConversationTarget owner;

    ConversationMembersLoader(ConversationTarget conversationtarget)
    {
        super();
        owner = conversationtarget;
    }

    @Override
    protected final List<Contact> compute() throws TaskException
    {
        if (query == null)
            query = new ParticipantQuery();

        List<Contact> arraylist = new ArrayList<>();

        // A null or empty conversation uri skips the query and returns the empty list.
        if(!TextUtils.isEmpty(owner.conversationUri))
        {
            TaskResult taskresult = ((EntityStore) BbmApplication.getAdsModel()).queryParticipants(query.forConversation(owner.conversationUri));
            if(taskresult != null && !taskresult.isFailed())
            {
                // The query value is treated as a raw list of Participant objects. Order is kept
                // as the store returns it.
                List list = (List) taskresult.getValue();
                Iterator iterator = list.iterator();
                do
                {
                    if(!iterator.hasNext())
                        break;
                    Participant participant = (Participant) iterator.next();
                    // The user is fetched fresh by the participant's userUri, so the exists flag
                    // reflects the model at compute time.
                    Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
                    // Only existing users who have not left the conversation
                    if(contact.exists == TriState.YES && participant.state != ParticipantState.Left && participant.state != ParticipantState.Unspecified)
                        arraylist.add(contact);
                } while(true);
            }
        }
        return arraylist;
    }
}
