/*
 * Lazily builds the list of picture-transfer participants for one conversation. It queries that
 * conversation's PictureTransfer messages, pairs each with its FileTransfer, and keeps the
 * available and non-hidden ones. The MessageQuery is built once and reused. A pending query result
 * or any transfer whose availability is still MAYBE makes the whole result empty.
 */
package com.pellario.neon.model;

import com.pellario.neon.conversation.MpcParticipant;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

final class PictureTransferLoader extends LazyList<MpcParticipant>
{
    final String conversationUri;
    final BbmdsModel model;
    private MessageQuery query = null;

    PictureTransferLoader(BbmdsModel model, String conversationUri)
    {
        this.model = model;
        this.conversationUri = conversationUri;
    }

    @Override
    protected final List<MpcParticipant> compute()
            throws TaskException
    {
        // The query is created on the first compute only, so later computes repeat the same
        // conversation and type filter.
        if (query == null)
        {
            query = new MessageQuery();
            query.conversationId = com.google.common.base.Optional.of(ContactNames.toConversationId(conversationUri));
            query.type = com.google.common.base.Optional.of(MessageType2.PictureTransfer);
        }
        boolean pending = false;
        List<MpcParticipant> participants = new ArrayList<>();
        TaskResult result = ((EntityStore)model).queryMessages(query);
        // While the query is pending the loop is skipped and the empty list is returned.
        if (!result.isPending())
        {
            for (Message2 message : (List<Message2>)result.getValue())
            {
                FileTransfer transfer = model.getFileTransfer(message.transferId);
                MpcParticipant participant = new MpcParticipant(message, transfer);
                // The loop keeps going after a MAYBE, but its result is thrown away below.
                if (participant.getAvailability() == TriState.MAYBE)
                {
                    pending = true;
                    continue;
                }
                // Example: three messages with availability YES, NO and YES, none hidden, give two
                // participants; if one of them were MAYBE, the result would be empty.
                if ((participant.getAvailability() == TriState.YES) && (!ContactNames.isHidden(message)))
                    participants.add(participant);
            }
        }
        // Nothing is returned until every transfer state is known.
        if (pending)
            participants.clear();
        return participants;
    }
}
