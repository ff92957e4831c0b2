package com.pellario.neon.ui.activities;

import android.view.View;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.ConversationHeader;
import com.pellario.neon.ui.widget.ProgressDialogHolder;
import com.pellario.neon.util.ProfileUtils;

/**
 * Header for conversations that are not groups. It forwards title changes and profile taps to the
 * activity held by the outer task.
 */
final class ConversationTitleCallback extends ConversationHeader {
  public final ConversationStateTask outer;

  ConversationTitleCallback(final ConversationStateTask conversationStateTask,
                                   final android.support.v7.app.AppCompatActivity activity, final String conversationUri) {
    super(activity, conversationUri);
    outer = conversationStateTask;
  }

  @Override
  public final void setTitle(final String title) {
    outer.activity.setTitle(title);
  }

  @Override
  public final void onProfileClicked(final String contactUri) {
    // If the chat is with someone outside the contacts whose profile ProfileUtils says cannot be
    // viewed, a tip covering the window is shown instead, after the lower input panel is hidden.
    if (outer.activity.isContact.get() &&
        !ProfileUtils.canViewProfile((Contact) ((Optional) outer.activity.contactState.get()).get())) {
      outer.activity.inputPanel.hideLowerPanel();
      final View rootView = outer.activity.getWindow().getDecorView();
      new ProgressDialogHolder(outer.activity, R.layout.view_tech_tip_outer_circle_profile_tap)
          .show(rootView);
    } else {
      ConversationActivity.showContactProfile(outer.activity, contactUri);
    }
  }
}
