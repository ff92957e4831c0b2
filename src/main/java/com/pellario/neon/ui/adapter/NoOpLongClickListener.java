/*
 * Long-click listener that does nothing and returns false, so the long press is reported as not
 * handled and the system can pass it on.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

final  class NoOpLongClickListener implements View.OnLongClickListener {
  
    final BaseRowHolder owner;
    
    NoOpLongClickListener(BaseRowHolder holder) {
    	owner = holder;
     }
     
    @Override
    public final boolean onLongClick(View v) {
          return false;
    }
    
}
