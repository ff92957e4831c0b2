/*
 * Runnable that waits for a conversation URI from a future and opens ConversationActivity on it,
 * then logs the open as a user action.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.ConversationActivity;

final class ChannelConversationRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Activity activity;
  
  ChannelConversationRunnable(ListenableFuture future, Activity activity)
  {
    this.future = future;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // get() blocks until the future is done. If the future fails, the exception is caught below,
      // so no activity starts and no open is logged.
      String conversationUri = (String)future.get();
      Logger.info("Starting channel chat");
      Intent intent = new Intent(activity, ConversationActivity.class);
      // The URI goes under "conversation_uri", the same key that ConversationStartRunnable and
      // SharePostChatRunnable use.
      intent.putExtra("conversation_uri", conversationUri);
      activity.startActivity(intent);
      Logger.userAction("open", "Conversation");
    }
    catch (Exception e)
    {
      Logger.error(e, "Failed to open channel chat activity", new Object[0]);
    }
  }
}
