package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.task.ConditionalTask;

import com.pellario.neon.BbmApplication;

import java.util.UUID;

/**
 * On click, asks the core for a token for the app. It then schedules SendInvokeMessageTask to post
 * the app details once a token arrives.
 */
final class ShareClickListener implements View.OnClickListener {
   final ParticipantRowsTask parentTask;
   final com.pellario.neon.model.LoadedData participant;

   ShareClickListener(ParticipantRowsTask parentTask, com.pellario.neon.model.LoadedData participant) {
      this.parentTask = parentTask;
      this.participant = participant;
   }

   @Override
   public final void onClick(View view) {
      // The holder starts empty, so SendInvokeMessageTask keeps waiting until requestToken stores
      // a non-empty token.
      com.pellario.neon.util.ObservableValue tokenHolder = new com.pellario.neon.util.ObservableValue("");
      BbmApplication.getChatModel().addListener(com.pellario.neon.util.PartnerAppUtils.createShareRequest(tokenHolder));
      String appId = this.participant.appId;
      // Each click gets its own random cookie.
      String cookie = UUID.randomUUID().toString();
      this.parentTask.activity.dataModel.submit(com.pellario.neon.model.RequestFactory.generatePartnerToken(appId).withCookie(cookie));
      ConditionalTask.schedule(new SendInvokeMessageTask(this, tokenHolder));
   }
}
