package com.pellario.neon.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;

/**
 * Starts channel chat, or toasts when there is nothing to open.
 */
final class ChannelChatStartRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Channel channelInfo;
  final Activity activity;
  
  ChannelChatStartRunnable(ListenableFuture paramFuture, Channel paramChannel, Activity paramActivity)
  {
    future = paramFuture;
    channelInfo = paramChannel;
    activity = paramActivity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // The toast shows only when the value is null or empty and chat is also unavailable.
      // Otherwise chat starts.
      if ((TextUtils.isEmpty((String)future.get())) && (!ChannelUtils.isChatAvailable(channelInfo))) {
        ToastUtils.showToast(activity, activity.getString(R.string.channel_chat_dialog_message), 0);
      } else {
        ChannelUtils.startChatRequest(channelInfo, activity);
      }
    }
    catch (Exception localException)
    {
      // Exceptions are logged, not rethrown.
      Logger.error(localException, "Failed to start or open channel chat", new Object[0]);
    }
  }
}
