/*
 * Routes clicks in the broadcast screen by view id. Add-contact opens a contact picker, cancel
 * closes the screen, and done sends the typed message to the selected contacts, shows a pluralised
 * confirmation toast and closes. Any other id matches no case and does nothing. If getSelectedUris
 * throws TaskException in either branch that calls it, nothing else in that branch happens and the
 * screen stays open.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;

/**
 * The Class BroadcastClickListener.
 */
final class BroadcastClickListener implements View.OnClickListener
{
  
  /** The activity. */
  final BroadcastActivity activity;

  /**
   * Instantiates a new broadcast click listener.
   *
   * @param broadcastActivity the broadcast activity
   */
  BroadcastClickListener(BroadcastActivity broadcastActivity)
  {
    this.activity = broadcastActivity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  public final void onClick(View view) {
    Logger.log("mOnClickListener Clicked: " + view.getId(), BroadcastActivity.class);
    Intent activityIntent;

    switch (view.getId())
    {    
      case R.id.broadcast_contact_add:
        try
        {
          // Contacts already chosen are handed to the picker under the excludedcontacts extra. The
          // boolean extras set phone contacts off, busy contacts shown, broadcast selection on,
          // and start-chat-from-PIN off.
          ArrayList excludedUris = BroadcastActivity.getSelectedUris(this.activity);
          activityIntent = new Intent(this.activity, SelectContactActivity.class);
          activityIntent.putStringArrayListExtra("com.pellario.neon.excludedcontacts", excludedUris);
          activityIntent.putExtra("com.pellario.neon.showphonecontacts", false);
          activityIntent.putExtra("com.pellario.neon.showifbusy", true);
          activityIntent.putExtra("com.pellario.neon.selectforbroadcast", true);
          activityIntent.putExtra("com.pellario.neon.showStartChatFromPin", false);
          // Started for a result with request code 0, so the picked contacts come back to the
          // broadcast activity.
          this.activity.startActivityForResult(activityIntent, 0);
          return;
        }
        catch (TaskException e)
        {
        }
        return;
      case R.id.toolbar_cancel_button:
        this.activity.finish();
        return;
      case R.id.toolbar_done_button:
    	  try {
    	  	ArrayList selectedUris = BroadcastActivity.getSelectedUris(this.activity);
    	  	// The message text is read from the activity's input at click time.
    	  	BbmApplication.getAdsModel().sendBroadcastMessage(this.activity.broadcastMessage.getText().toString(), selectedUris);
    	  	
    	  	// The size picks the plural form and also fills the format argument. For example, with
    	  	// 3 selected URIs both the quantity and the inserted number are 3.
    	  	String doneText = this.activity.getResources().getQuantityString(R.plurals.broadcast_activity_done, selectedUris.size(), new Object[] { Integer.valueOf(selectedUris.size()) });
	        ToastUtils.showToast(this.activity, doneText);
	        // The screen closes only after a successful send, because the catch below skips this.
	        this.activity.finish();
			return;
		} catch (TaskException e) {
		}
    	

    }
  }
}
