/*
 * Caches the child views of one participant row. ParticipantListAdapter.createItemView fills the
 * fields once per inflated row, and bindItem reads them back through the view tag.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.InlineImageTextView;

final class ParticipantViewHolder
{

    private ParticipantViewHolder(ParticipantListAdapter participantlistadapter)
    {
        adapter = participantlistadapter;
    }


    /**
     * The byte argument is unused; this form just calls the private constructor.
     */
    ParticipantViewHolder(ParticipantListAdapter participantlistadapter, byte byte0)
    {
        this(participantlistadapter);
    }

    AvatarView avatar;
    View adminBar;
    InlineImageTextView username;
    TextView status;
    ImageView addContactPhoto;
    final ParticipantListAdapter adapter;
}
