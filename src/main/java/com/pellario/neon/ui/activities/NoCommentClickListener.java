/*
 * Tapping the no-comment view of GroupListsCommentActivity logs the tap and switches its input
 * panel to the keyboard. The message field's visibility is left as it is.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.ui.LowerPanel;

final class NoCommentClickListener implements View.OnClickListener {
    final GroupListsCommentActivity activity;

    NoCommentClickListener(GroupListsCommentActivity groupListsCommentActivity) {
        this.activity = groupListsCommentActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger.debug("mNoCommentView Clicked", GroupListsCommentActivity.class);
        this.activity.inputPanel.setLowerPanel(LowerPanel.Keyboard);
    }
}
