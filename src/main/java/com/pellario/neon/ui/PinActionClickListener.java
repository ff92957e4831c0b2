/*
 * Sends every click to ProfilePinView.openCustomPin(). The clicked view itself is never used.
 */
package com.pellario.neon.ui;

import android.view.View;

final class PinActionClickListener implements View.OnClickListener {
   final ProfilePinView pinView;

   PinActionClickListener(ProfilePinView pinView) {
      this.pinView = pinView;
   }

   @Override
   public final void onClick(View view) {
      this.pinView.openCustomPin();
   }
}
