/*
 * Loads the participants for the profile screen's mpcUri as a lazily computed list sorted by
 * display name. compute queries the entity store with a ParticipantQuery scoped to that channel,
 * keeps participants in the Active, Restricted or KeyExchange state and counts the Active ones. It
 * also updates the screen: the participants layout is hidden when nothing is kept, and the chat
 * icon text shows the active count. A null or failed query result gives an empty list.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.Participant;
import com.pellario.neon.model.ParticipantQuery;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

final class MpcParticipantsLoader extends LazyList<Participant> {

    final ViewMpcProfileActivity activity;
    private ParticipantQuery store;

    MpcParticipantsLoader(ViewMpcProfileActivity viewmpcprofileactivity)
    {
    	super();
        store = new ParticipantQuery();
        this.comparator = new ParticipantNameComparator(this);
        activity = viewmpcprofileactivity;
        
    }

    private Comparator<Participant> comparator;

    @SuppressWarnings("unchecked")
    @Override
    protected final List<Participant> compute() throws TaskException {
        ArrayList<Participant> participants = new ArrayList<Participant>();

        TaskResult taskResult = ((EntityStore) BbmApplication.getAdsModel())
                .queryParticipants(store.forChannel(activity.mpcUri));

        if (taskResult != null && !taskResult.isFailed()) {
            Iterator<Participant> iterator = ((List<Participant>) taskResult.getValue()).iterator();

            // number of active participants
            int activeCount = 0;
            // The loop runs until the iterator is exhausted; the exit branch does the view updates
            // and then breaks, so they happen once per successful query.
            do {
                if (!iterator.hasNext())
                {
                    View participantsLayout;
                    boolean empty = participants.size() <= 0;
                    participantsLayout = activity.findViewById(R.id.participants_layout);
                    int visibility;
                    if (empty)
                        visibility = View.GONE;
                    else
                        visibility = View.VISIBLE;
                    
                    if(participantsLayout!=null)
                    {
                        participantsLayout.setVisibility(visibility);
                    }
  
                    // Sorting and the count update are skipped for an empty list, so the chat icon
                    // keeps its previous text.
                    if (!empty) {
                        Collections.sort(participants, comparator);
                        if(activity.chatIconView!=null)
                        {
                            activity.chatIconView.setText(String.valueOf(activeCount));
                        }
                       
                    }
                    break;
                }
                Participant participant = iterator.next();
                switch (participant.state)
                {
                    case Active:
                        // Active falls through into the add, so active participants are both
                        // counted and kept, while states not listed are dropped; for example,
                        // Active, KeyExchange and Active give a list of three and a count of 2.
                        activeCount++;
                    case Restricted:
                    case KeyExchange:
                        participants.add(participant);
                        break;               
                }
              
            } while (true);
        }

        return participants;

    }

}
