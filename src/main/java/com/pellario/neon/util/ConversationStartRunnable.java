/*
 * Runnable that waits for a conversation URI from a future, opens ConversationActivity with it
 * under "conversation_uri" and logs the open. It works like ChannelConversationRunnable apart from
 * its log text.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.ConversationActivity;

final class ConversationStartRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Activity activity;
  
  ConversationStartRunnable(ListenableFuture future, Activity activity)
  {
    this.future = future;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // get() blocks until the future is done. A failed future is logged below, and no activity
      // starts.
      String conversationUri = (String)future.get();
      Logger.info("Starting chat");
      Intent intent = new Intent(activity, ConversationActivity.class);
      intent.putExtra("conversation_uri", conversationUri);
      activity.startActivity(intent);
      Logger.userAction("open", "Conversation");
    }
    catch (Exception e)
    {
      Logger.error(e);
    }
  }
}
