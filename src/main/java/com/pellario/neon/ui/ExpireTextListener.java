/*
 * Keeps the panel's expiry label in step with the timer picker: each duration change rewrites the
 * "expires at" text and hides the label when the duration is not positive.
 */
package com.pellario.neon.ui;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.glympse.android.controls.GDurationListener;
import com.pellario.neon.R;
import com.pellario.neon.util.DateFormatter;

final class ExpireTextListener implements GDurationListener {
   final GlympseQuickSharePanel owner;

   ExpireTextListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void durationChanged(int duration) {
      TextView textView = this.owner.expireText;
      String format = this.owner.getResources().getString(R.string.glympse_expires_at);
      // The panel's time zone offset is added to the expire time, and the result is formatted as
      // UTC, so the text shows local wall-clock time. For example, 12:00 UTC with a +7,200,000 ms
      // offset displays 14:00.
      Object[] formatArgs = new Object[]{DateFormatter.format(this.owner.context, this.owner.timerPicker.getExpireTime() + (long)this.owner.timeZone.getOffset(this.owner.timerPicker.getExpireTime()), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_UTC)};
      textView.setText(String.format(format, formatArgs));
      // INVISIBLE keeps the label's space in the layout. The text is still updated when the
      // duration is 0 or less.
      this.owner.expireText.setVisibility(duration <= 0?View.INVISIBLE:View.VISIBLE);
   }
}
