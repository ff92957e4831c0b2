package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickActionView;
import com.pellario.neon.ui.QuickShareGlympseView;

/**
 * Comment selection is always allowed but has no source, header or footer view. Only confirming
 * acts, by calling confirmCommentSelection on the activity; the other callbacks do nothing.
 */
final class CommentsSelectionListener
    implements CommentListActions
{

    CommentsSelectionListener(GroupPictureCommentsActivity grouppicturecommentsactivity)
    {
        activity = grouppicturecommentsactivity;
    }

    @Override
    public final boolean isSelectable()
    {
        return true;
    }

    @Override
    public final void onSelectionStart()
    {
    }

    @Override
    public final QuickShareGlympseView getSelectionSource()
    {
        return null;
    }

    @Override
    public final void onSelectionChanged()
    {
    }

    @Override
    public final void onSelectionUpdate()
    {
    }

    @Override
    public final void onSelectionRefresh()
    {
    }

    @Override
    public final void onSelectionClear()
    {
    }

    @Override
    public final QuickActionView getSelectionHeader()
    {
        return null;
    }

    @Override
    public final QuickActionView getSelectionFooter()
    {
        return null;
    }

    @Override
    public final void onSelectionConfirm()
    {
        activity.confirmCommentSelection();
    }

    final GroupPictureCommentsActivity activity;
}
