/*
 * Waits for a partner token to arrive in the observable holder. It then posts a message to the
 * activity's timerHandler whose obj is a map of invoke parameters for the chosen app. The map
 * holds the invoke url, the sender id, an optional receiver id, an optional token, the display
 * name and the install url. The task reports not done while the token is empty.
 */
package com.pellario.neon.ui.activities;

import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

final class SendInvokeMessageTask implements com.pellario.neon.tasks.Task {
   final com.pellario.neon.util.ObservableValue resultHolder;
   final ShareClickListener clickHandler;

   SendInvokeMessageTask(ShareClickListener clickHandler, com.pellario.neon.util.ObservableValue resultHolder) {
      this.clickHandler = clickHandler;
      this.resultHolder = resultHolder;
   }

   @Override
   public final boolean execute() throws com.pellario.neon.tasks.TaskException {
      // ShareClickListener creates the holder with an empty string, so an empty or null value
      // means no token has arrived yet.
      String token = (String)this.resultHolder.get();
      boolean done;
      if(TextUtils.isEmpty(token)) {
         done = false;
      } else {
         Message message = this.clickHandler.parentTask.activity.timerHandler.obtainMessage();
         Map params = new HashMap();
         params.put("invokeUrl", this.clickHandler.participant.invokeUri);
         // The sender id is the regId of the contact the participant rows were built for, written
         // as a decimal string.
         String senderId = Long.toString(this.clickHandler.parentTask.contact.regId);
         params.put("senderId", senderId);
         // receiverId is added only when isPresent() on the contact state returns true.
         if(((com.google.common.base.Optional)this.clickHandler.parentTask.activity.contactState.get()).isPresent()) {
            String receiverId = Long.toString(((com.pellario.neon.model.Contact)((com.google.common.base.Optional)this.clickHandler.parentTask.activity.contactState.get()).get()).regId);
            params.put("receiverId", receiverId);
         }

         // The token goes into the map only for apps that require one, although the task waits for
         // a token in every case.
         if(this.clickHandler.participant.requiresToken) {
            params.put("token", token);
         }

         params.put("displayName", this.clickHandler.participant.appName);
         params.put("installUrl", this.clickHandler.participant.downloadUrl);
         message.obj = params;
         this.clickHandler.parentTask.activity.timerHandler.sendMessage(message);
         done = true;
      }

      return done;
   }
}
