/*
 * Tapping any comment row switches the input panel to the keyboard and makes the message field
 * visible. The position and id are ignored, so every row behaves the same way.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.ui.LowerPanel;

final class CommentsItemClickListener implements AdapterView.OnItemClickListener {
    final GroupListsCommentActivity activity;

    CommentsItemClickListener(GroupListsCommentActivity groupListsCommentActivity) {
        this.activity = groupListsCommentActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        this.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
        this.activity.messageInput.setVisibility(View.VISIBLE);
    }
}
