/*
 * Handles the comment composer's action callbacks for the picture-comments screen. Only onSend
 * does work, passing the activity to GroupPictureCommentsActivity.postComment. Every attachment
 * callback is empty, the three panel factories return null, and onAttachPicture just returns true.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.GlympseQuickSharePanel;

final class CommentsSelectionListener
    implements CommentListActions
{

    CommentsSelectionListener(GroupPictureCommentsActivity grouppicturecommentsactivity)
    {
        activity = grouppicturecommentsactivity;
    }

    @Override
    public final boolean onAttachPicture()
    {
        return true;
    }

    @Override
    public final void onAttachCamera()
    {
    }

    @Override
    public final GlympseQuickSharePanel createGlympseView()
    {
        return null;
    }

    @Override
    public final void onAttachFile()
    {
    }

    @Override
    public final void onAttachDropbox()
    {
    }

    @Override
    public final void onAttachGroupEvent()
    {
    }

    @Override
    public final void onAttachGroupList()
    {
    }

    @Override
    public final QuickSharePanel createAttachmentView()
    {
        return null;
    }

    @Override
    public final QuickSharePanel createVoiceNoteView()
    {
        return null;
    }

    @Override
    public final void onSend()
    {
        // The activity captured at construction is the only input passed on.
        GroupPictureCommentsActivity.postComment(activity);
    }

    final GroupPictureCommentsActivity activity;
}
