/*
 * Runnable that creates the privacy-and-control tech tip popup and stores it in the activity's
 * attachMenuHolder field. It then shows the popup anchored to the window's decor view.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.ui.widget.TechTipPopup;

final class ShowPrivacyTipRunnable implements Runnable {
   final ConversationActivity activity;

   ShowPrivacyTipRunnable(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      TechTipPopup tip = new TechTipPopup(this.activity, R.string.privacy_and_control_tech_tip_title, R.string.privacy_and_control_tech_tip_body, R.drawable.privacy_control);
      this.activity.attachMenuHolder = tip;
      this.activity.attachMenuHolder.show(this.activity.getWindow().getDecorView());
   }
}
