/*
 * Base quick-share panel with empty onShow and onHide hooks that subclasses override. The two
 * constructors differ only in which superclass constructor they call.
 */
package com.pellario.neon.ui;

import android.content.Context;

public class QuickSharePanel extends SingleChildViewGroup {
   public QuickSharePanel(Context context) {
      super(context, null, 0);
   }

   public QuickSharePanel(Context context, byte marker) {
      super(context);
   }

   public void onShow() {
   }

   public void onHide() {
   }
}
