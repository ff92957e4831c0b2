/*
 * Group header whose subtitle-change callback opens ViewMpcProfileActivity for the reported URI,
 * passed under the "MPCUri" extra. It reaches the activity through the ConversationStateTask that
 * created it.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.ui.MpcHeaderSubtitle;

final class MpcProfileCallback extends MpcHeaderSubtitle {
  public final ConversationStateTask outer;

  MpcProfileCallback(final ConversationStateTask conversationStateTask,
                            final ConversationActivity activity, final String conversationUri) {
    super(activity, conversationUri);
    outer = conversationStateTask;
  }

  @Override
  public final void onSubtitleChanged(final String mpcProfileUri) {
    final Intent intent = new Intent(outer.activity, ViewMpcProfileActivity.class);
    intent.putExtra("MPCUri", mpcProfileUri);
    outer.activity.startActivity(intent);
  }
}
