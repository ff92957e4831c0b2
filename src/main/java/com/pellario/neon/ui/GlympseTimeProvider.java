package com.pellario.neon.ui;

import com.glympse.android.controls.GTimeProvider;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;

final class GlympseTimeProvider implements GTimeProvider {
   final GlympseQuickSharePanel owner;

   GlympseTimeProvider(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   /**
    * Clock for the timer picker: glympse's getTime() when glympse exists, otherwise device time in
    * milliseconds.
    */
   @Override
   public final long getTime() {
      long time;
      if(GlympseManager.getInstance().glympse != null) {
         time = GlympseManager.getInstance().glympse.getTime();
      } else {
         Logger.debug("retrieveGlympseInformations: getTime: null glympse");
         time = System.currentTimeMillis();
      }

      return time;
   }
}
