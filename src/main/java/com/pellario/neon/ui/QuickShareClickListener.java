/*
 * Routes clicks from the panel's four buttons by view id. Request checks the contact's
 * conversation first. Send disables its button and either shows the one-time avatar alert or sends
 * right away. Update modifies or expires the current ticket and then asks the callback to refresh,
 * and Retry reloads location without the settings prompt.
 */
package com.pellario.neon.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Conversation;

final class QuickShareClickListener implements View.OnClickListener {
   final GlympseQuickSharePanel owner;

   QuickShareClickListener(GlympseQuickSharePanel owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View v) {
      switch(v.getId()) {
      case R.id.quick_share_glympse_request:
         Conversation conversation = BbmApplication.getAdsModel().findWelcomeUser(this.owner.contactId);
         // The same missing-or-restricted check that makes LocationButtonUpdateTask hide the
         // button, applied again when the button is clicked.
         if(conversation == null || conversation.restricted) {
            return;
         }

         Logger.userAction("Request clicked", GlympseQuickSharePanel.class);
         this.owner.sendGlympseRequest();
         return;
      case R.id.quick_share_glympse_send:
         Logger.userAction("Send clicked", GlympseQuickSharePanel.class);
         // Disabled to block repeated sends. The alert's Cancel or restoreSavedTicket's send mode
         // enable it again.
         this.owner.sendButton.setEnabled(false);
         SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.owner.context);
         // The preference defaults to false, so the first Send shows the alert. Only the alert's
         // OK writes it, so a Cancel leaves the alert to appear on the next Send as well.
         if(!preferences.getBoolean("has_showed_glympse_avatar_alert", false)) {
            this.owner.showGlympseAvatarAlert();
            return;
         }

         this.owner.sendNewGlympse();
         return;
      case R.id.quick_share_glympse_update:
    	  Logger.userAction("Update clicked", GlympseQuickSharePanel.class);
	      this.owner.updateExistingGlympse();
	      // onRefresh runs after every Update click, whether the ticket was modified, expired or
	      // newly sent.
	      this.owner.callback.onRefresh();
    	  return;
	  case R.id.quick_share_glympse_retry:
		  Logger.userAction("Retry clicked", GlympseQuickSharePanel.class);
		  // false means a retry with location still off shows the location overlay without opening
		  // the settings prompt again.
		  this.owner.loadLocationOrPrompt(false);
		  return;
      default:
         return;
      }
   }
}
