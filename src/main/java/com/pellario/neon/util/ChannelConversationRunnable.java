package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.ConversationActivity;

/**
 * Opens the channel chat conversation whose URI comes from future.get().
 */
final class ChannelConversationRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Activity activity;
  
  ChannelConversationRunnable(ListenableFuture paramFuture, Activity paramActivity)
  {
    future = paramFuture;
    activity = paramActivity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      String str = (String)future.get();
      Logger.info("Starting channel chat");
      Intent localIntent = new Intent(activity, ConversationActivity.class);
      localIntent.putExtra("conversation_uri", str);
      activity.startActivity(localIntent);
      Logger.userAction("open", "Conversation");
    }
    catch (Exception localException)
    {
      Object[] arrayOfObject3 = new Object[0];
      // Failures, including those from future.get(), are only logged, and the activity is not
      // started.
      Logger.error(localException, "Failed to open channel chat activity", arrayOfObject3);
    }
  }
}
