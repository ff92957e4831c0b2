/*
 * Opens a chat once a future supplies the conversation URI for a query. The uploads in arguments
 * are passed along when the conversation is opened. Each attempt is logged with the query and the
 * resolved URI.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;

final class StartChatRunnable implements Runnable {
  final Context context;
  final String[] arguments;
  final ListenableFuture future;
  final String query;

  StartChatRunnable(final ListenableFuture future, final String query, final Context context, final String[] arguments) {
    this.future = future;
    this.query = query;
    this.context = context;
    this.arguments = arguments;
  }

  @Override
  public final void run() {
    try {
      // Blocks until the future completes, and the cast assumes a String result.
      final String friendUri = (String) this.future.get();
      Logger.info("Starting chat with %s -> %s", this.query, friendUri);
      // A null or empty URI logs the lookup but opens nothing.
      if (!TextUtils.isEmpty(friendUri)) {
        MainActivity.openConversationWithUploads(friendUri, this.context, this.arguments);
        Logger.logEvent("open", "Conversation");
      }
    }
    catch (Exception e) {
      Logger.error(e);
    }
  }
}
