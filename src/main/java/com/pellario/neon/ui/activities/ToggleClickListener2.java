/*
 * Click handler that calls showGlympsePanel only when canShowGlympsePanel allows it; otherwise the
 * click does nothing.
 */
package com.pellario.neon.ui.activities;

import android.view.View;

final class ToggleClickListener2 implements View.OnClickListener {
   final ConversationActivity activity;

   ToggleClickListener2(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      if(ConversationActivity.canShowGlympsePanel(this.activity)) {
         ConversationActivity.showGlympsePanel(this.activity);
      }

   }
}
