/*
 * Row holder that adds a LinearLayout container and an expanded flag to BaseRowHolder.
 */
package com.pellario.neon.ui.adapter;

import android.widget.LinearLayout;

final class LinearRowHolder extends BaseRowHolder {
	
  LinearLayout container;
  
  final ChatListAdapter adapter2;
  
  boolean expanded;

  LinearRowHolder(ChatListAdapter adapter) {
  	super(adapter);
    adapter2 = adapter;
  }
	
}
