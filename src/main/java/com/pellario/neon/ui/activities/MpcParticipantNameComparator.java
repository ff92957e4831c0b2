/*
 * Raw Comparator that orders MPC participants by their contacts' display names, with case ignored.
 * Each call casts both arguments to Participant and looks up both users in the ads model. It then
 * compares their display names from ContactNames.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Participant;

import java.util.Comparator;

final class MpcParticipantNameComparator implements Comparator {
    final MpcParticipantsAdapter adapter;

    MpcParticipantNameComparator(MpcParticipantsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        Object obj2 = (Participant) obj;
        obj1 = (Participant) obj1;
        // Two model lookups on every comparison, so sorting n participants repeats lookups about n
        // log n times.
        obj2 = BbmApplication.getAdsModel().getUser(((Participant) obj2).userUri);
        obj1 = BbmApplication.getAdsModel().getUser(((Participant) obj1).userUri);
        return ContactNames.getDisplayName(((Contact) (obj2))).compareToIgnoreCase(ContactNames.getDisplayName(((Contact) (obj1))));
    }
}
