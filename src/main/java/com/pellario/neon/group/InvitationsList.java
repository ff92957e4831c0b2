/*
 * Loader for the user's received invitations. It reads observeInvitations, leaves out invitations
 * in the two accepted-and-waiting states, and sorts the rest with InvitationComparator. The
 * pending state mirrors the source, and GroupRepository caches one instance through a weak
 * reference.
 */
package com.pellario.neon.group;

import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class InvitationsList extends ItemListLoader<Invitation> {

    private final GroupRepository repository;

    InvitationsList(GroupRepository repository) {

        this.repository = repository;

    }

    @Override
    protected List<Invitation> compute() throws TaskException {

        List<Invitation> list = new ArrayList<>();
        TaskResult<Invitation> source = this.repository.observeInvitations();

        // While the source is still loading, the result is an empty list rather than a partial
        // one.
        if (!source.isPending()) {

            List<Invitation> invitations = source.getValue();

            // Accepted invitations still awaiting confirmation are left out.
            for (int i = 0; i < invitations.size(); i++) {
                Invitation invitation = invitations.get(i);
                if (invitation.invitationState != InvitationState.InvitationAcceptedWaitingForConfirmation
                        && invitation.invitationState != InvitationState.InvitationAcceptedWaitingForPasswordVerification) {
                    list.add(invitation);
                }
            }

            // Sorting happens only once the source has loaded, so an empty pending result is never
            // sorted.
            Collections.sort(list, new InvitationComparator(this));
        }

        return list;

    }

    @Override
    public boolean isPending() throws TaskException {

        return this.repository.observeInvitations().isPending();
    }

}
