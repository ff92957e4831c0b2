/*
 * Copies the profile's pin to the clipboard and confirms with a toast. The pin is copied in
 * uppercase when the view's pinState is UPPERCASE and unchanged otherwise.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.ClipData;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.util.ToastUtils;

final class PinCopyClickListener implements View.OnClickListener {
   final ProfilePinView pinView;

   PinCopyClickListener(ProfilePinView pinView) {
      this.pinView = pinView;
   }

   @Override
   public final void onClick(View v) {
      // With no profile or an empty pin, the click does nothing.
      if(this.pinView.profile != null && !this.pinView.pin.isEmpty()) {
         ClipData clip = ClipData.newPlainText("simple text", this.pinView.pinState == PinState.UPPERCASE?this.pinView.pin.toUpperCase():this.pinView.pin);
         ToastUtils.copyToClipboard(this.pinView.context, clip);
         // The cast requires the pin view's context to be an Activity.
         ToastUtils.showToast((Activity)this.pinView.context, this.pinView.context.getResources().getString(R.string.pin_copied), -1);
      }

   }
}
