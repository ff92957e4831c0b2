/*
 * Gathers the conversation's active participants into the setup activity's exclusion set and
 * pending-id set. attempt queries the participant store for activity.conversationUri and walks the
 * list only once the result is no longer pending. It returns true only after every participant has
 * been read and no active participant's user record is still MAYBE; in every other case it returns
 * false.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantQuery;
import com.pellario.neon.model.ParticipantState;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.util.TriState;

import java.util.List;

final class ActiveContactsTask extends ConditionalTask {

    /**
     * The activity containing this task.
     */
    private final TeamChatSetupActivity activity;

    /**
     * Collects all active participants in the conversation.
     * @param activity The activity containing this task.
     */
    ActiveContactsTask(TeamChatSetupActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * A false result means the participant list or a user record was not ready yet; true means
     * excludedContactUris and pendingIds were filled in one full pass.
     */
    @Override
    protected final boolean attempt() throws TaskException {
        TaskResult participantsResult =
                ((EntityStore)
                        BbmApplication.getAdsModel())
                        .queryParticipants(
                        new ParticipantQuery()
                                .forConversation(this.activity.conversationUri));

        if (!participantsResult.isPending()) {
            for (Participant participant : (List<Participant>) participantsResult.get()) {
                // Only Active participants count, and the user URI is added before the existence
                // check, so a user whose record says NO is still excluded but adds no regId.
                if (participant.state == ParticipantState.Active) {
                    this.activity.excludedContactUris
                            .add(participant.userUri);
                    Contact contact = BbmApplication.getAdsModel()
                            .getUser(participant.userUri);
                    // A MAYBE user ends the pass at once and empties the exclusion set, so a later
                    // attempt builds it again from the start.
                    if (contact.exists == TriState.MAYBE) {
                        this.activity.excludedContactUris.clear();
                        return false;
                    } else if (contact.exists == TriState.YES) {
                        // Only users whose existence is YES give a regId, which the search loader
                        // later uses to leave them out of suggestions.
                        this.activity.pendingIds.add(contact.regId);
                    }
                }
            }
            return true;
        }
        return false;
    }
}
