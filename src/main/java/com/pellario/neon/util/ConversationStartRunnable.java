package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.ui.activities.ConversationActivity;

/**
 * Opens the conversation whose URI comes from future.get().
 */
final class ConversationStartRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Activity activity;
  
  ConversationStartRunnable(ListenableFuture paramFuture, Activity paramActivity)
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
      Logger.info("Starting chat");
      Intent localIntent = new Intent(activity, ConversationActivity.class);
      localIntent.putExtra("conversation_uri", str);
      activity.startActivity(localIntent);
      Logger.userAction("open", "Conversation");
    }
    catch (Exception localException)
    {
      // Any failure, including one from future.get(), is only logged, and no screen opens.
      Logger.error(localException);
    }
  }
}
