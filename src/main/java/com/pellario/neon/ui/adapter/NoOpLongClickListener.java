package com.pellario.neon.ui.adapter;

import android.view.View;

final  class NoOpLongClickListener implements View.OnLongClickListener {
  
    final BaseRowHolder owner;
    
    NoOpLongClickListener(BaseRowHolder owner1) {
    	owner = owner1;
     }
     
    @Override
    public final boolean onLongClick(View v) {
          return false;
    }
    
}
