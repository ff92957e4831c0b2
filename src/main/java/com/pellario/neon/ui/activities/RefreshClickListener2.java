/*
 * Click handler that asks the conversation activity to refresh itself.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class RefreshClickListener2 implements View.OnClickListener {
   final ConversationActivity activity;

   RefreshClickListener2(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.activity.refresh();
   }
}
