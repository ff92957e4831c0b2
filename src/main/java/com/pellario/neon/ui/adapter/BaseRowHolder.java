/*
 * Row holder for a ClientAd row in ChatListAdapter that can attach long-click listeners to its
 * views.
 */
package com.pellario.neon.ui.adapter;

import android.view.View;

import com.pellario.neon.ads.ClientAd;

class BaseRowHolder extends RowHolder {
    final ChatListAdapter adapter;
   protected ClientAd item;
  protected int rowIndex;

   BaseRowHolder(ChatListAdapter owner) {
         super(owner);
        adapter = owner;
    }
    
   /**
    * Covers the body, title, sponsored-type and avatar views.
    */
   protected final void attachAllLongClicks() {
       attachLongClick(body);
       attachLongClick(title);
     attachLongClick(sponsoredType);
      attachLongClick(avatar);
     }

  /**
   * Null views are skipped, so a layout without one of these views still works.
   */
  protected final void attachLongClick(View v) {
        if (v != null) {
        	v.setOnLongClickListener(new NoOpLongClickListener(this));
        }
      }
  
}
