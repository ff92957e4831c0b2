package com.pellario.neon.ui;

import com.glympse.android.controls.e_2;
import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;

final class GlympseTimeProvider implements e_2 {
   final GlympseQuickSharePanel owner;

   GlympseTimeProvider(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   /**
    * Clock for the timer picker: glympse's J() when glympse exists, otherwise device time in
    * milliseconds.
    */
   @Override
   public final long a() {
      long time;
      if(GlympseManager.getInstance().glympse != null) {
         time = GlympseManager.getInstance().glympse.J();
      } else {
         Logger.debug("retrieveGlympseInformations: getTime: null glympse");
         time = System.currentTimeMillis();
      }

      return time;
   }
}
