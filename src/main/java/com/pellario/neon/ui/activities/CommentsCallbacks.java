/*
 * Answers CommentListActions for GroupListsCommentActivity, with sending as its only action.
 * createAttachmentView, createGlympseView and createVoiceNoteView each return null, and
 * onAttachCamera, onAttachFile, onAttachDropbox, onAttachGroupEvent and onAttachGroupList have
 * empty bodies. onAttachPicture returns true and does nothing else. onSend passes the stored
 * activity to the activity's static postComment, and the constructor sets that activity.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.ui.CommentListActions;
import com.pellario.neon.ui.QuickSharePanel;
import com.pellario.neon.ui.GlympseQuickSharePanel;

final class CommentsCallbacks implements CommentListActions {
    final GroupListsCommentActivity activity;

    CommentsCallbacks(GroupListsCommentActivity groupListsCommentActivity) {
        this.activity = groupListsCommentActivity;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final QuickSharePanel createAttachmentView() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final GlympseQuickSharePanel createGlympseView() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final QuickSharePanel createVoiceNoteView() {
        return null;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final boolean onAttachPicture() {
        return true;
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onAttachCamera() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onAttachFile() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onAttachDropbox() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onAttachGroupEvent() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onAttachGroupList() {
    }

    @Override // com.pellario.neon.ui.CommentListActions
    public final void onSend() {
        // Hands the send to the activity, which owns the comment input.
        GroupListsCommentActivity.postComment(this.activity);
    }
}
