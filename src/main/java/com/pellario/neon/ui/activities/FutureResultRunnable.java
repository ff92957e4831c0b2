/*
 * Sends a partner message into a conversation once a future supplies that conversation. All
 * message fields are captured at construction. The payload is built from context and params only
 * when run executes. The message is always addressed to the conversation's first participant.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.model.ContextMessagePriority;
import com.pellario.neon.util.DialogUtils2;

import java.util.Map;
import java.util.concurrent.ExecutionException;

final class FutureResultRunnable implements Runnable {
  final String senderName;
  final String subject;
  final Context context;
  final String body;
  final Map params;
  final String sender;
  final ListenableFuture future;
  final String action;
  final String actionData;

  FutureResultRunnable(final ListenableFuture future, final String subject, final String body, final String sender, final String senderName, final Context context, final Map params, final String action, final String actionData) {
    this.future = future;
    this.subject = subject;
    this.body = body;
    this.sender = sender;
    this.senderName = senderName;
    this.context = context;
    this.params = params;
    this.action = action;
    this.actionData = actionData;
  }

  @Override
  public final void run() {
    try {
      // get() blocks until the future completes; the cast assumes it yields a Conversation or
      // null.
      Conversation conv = (Conversation) this.future.get();
      // Skips sending for a null, closed or read-only conversation, or for one with no
      // participants, which also guards the get(0) below.
      if (conv != null && !conv.closed && !conv.readOnly && conv.participantUris.size() > 0) {
        DialogUtils2.sendPartnerMessage(BbmApplication.getAdsModel(), this.subject, this.body, this.sender, this.senderName, conv.participantUris.get(0), DialogUtils2.buildPayload(this.context, this.params), this.action, this.actionData, ContextMessagePriority.None);
      }
    }
    catch (InterruptedException e) {
      // An interrupted wait or a failed future is logged and nothing is sent.
      Logger.error(e);
    }
    catch (ExecutionException e) {
      Logger.error(e);
    }
  }
}
