/*
 * Click handler for one picture cell: it keeps the view holder and the PictureInfo it was bound
 * to, and on click gives an OpenPictureCommentsAction to ConditionalTask.run, whose execute opens
 * the comments only if the group has loaded.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.group.PictureInfo;
import com.pellario.neon.task.ConditionalTask;

final class GroupPictureClickHandler
    implements android.view.View.OnClickListener
{

    final GroupPictureViewHolder holder;
    final PictureInfo participant;

    GroupPictureClickHandler(GroupPictureViewHolder grouppictureviewholder, PictureInfo picture)
    {
        holder = grouppictureviewholder;
        participant = picture;
    }

    public final void onClick(View view)
    {
        ConditionalTask.run(new OpenPictureCommentsAction(this));
    }
}
