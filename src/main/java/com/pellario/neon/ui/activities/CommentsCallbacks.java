package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickActionView;
import com.pellario.neon.ui.QuickShareGlympseView;

/**
 * Callbacks for the list comment screen. It offers no menus or share option (null), is always
 * enabled, and its lifecycle hooks do nothing. Only reloadComments does any work.
 */
final class CommentsCallbacks implements CommentListActions {
    final GroupListsCommentActivity activity;

    CommentsCallbacks(GroupListsCommentActivity groupListsCommentActivity) {
        this.activity = groupListsCommentActivity;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final QuickActionView getMenu() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final QuickShareGlympseView getCommentOption() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final QuickActionView getSecondaryMenu() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final boolean isEnabled() {
        return true;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onBack() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onDetach() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onHide() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onRefresh() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onShow() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void reloadComments() {
        // Hands the refresh to the activity, which owns the comment data.
        GroupListsCommentActivity.refreshComments(this.activity);
    }
}
