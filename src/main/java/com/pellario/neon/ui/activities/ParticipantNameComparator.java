/*
 * Orders participants alphabetically by their contacts' display names, ignoring case, and looks
 * each contact up in the ads model on every comparison; for example, "anna" sorts before "Bob".
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Participant;
import com.pellario.neon.chatformat.ContactNames;

import java.util.Comparator;

final class ParticipantNameComparator
    implements Comparator
{

    final MpcParticipantsLoader owner;

    ParticipantNameComparator(MpcParticipantsLoader mpcparticipantsloader)
    {
        owner = mpcparticipantsloader;
    }

    public final int compare(Object obj, Object obj1)
    {
    	Participant participant = (Participant)obj;
    	Participant participant1 = (Participant)obj1;       
        Contact contact = BbmApplication.getAdsModel().getUser(participant.userUri);
        Contact contact1 = BbmApplication.getAdsModel().getUser(participant1.userUri);      
        // Each call makes two user lookups, so sorting n participants makes about 2·n·log n
        // lookups.
        return ContactNames.getDisplayName(contact).compareToIgnoreCase(ContactNames.getDisplayName(contact1));
    }
}
