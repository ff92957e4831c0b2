/*
 * Runnable that reads a string result from a future, then either opens a channel chat through
 * ChannelUtils.startChatRequest or shows a toast that the chat can't start.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.common.util.concurrent.ListenableFuture;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;

final class ChannelChatStartRunnable
  implements Runnable
{
  final ListenableFuture future;
  final Channel channel;
  final Activity activity;
  
  ChannelChatStartRunnable(ListenableFuture future, Channel channel, Activity activity)
  {
    this.future = future;
    this.channel = channel;
    this.activity = activity;
  }
  
  @Override
  public final void run()
  {
    try
    {
      // future.get() blocks until the future completes. An empty or null result stops the chat
      // only when ChannelUtils.isChatAvailable also reports false; otherwise the chat request goes
      // ahead.
      if ((TextUtils.isEmpty((String)future.get())) && (!ChannelUtils.isChatAvailable(channel))) {
        ToastUtils.showToast(activity, activity.getString(R.string.channel_chat_dialog_message), Toast.LENGTH_SHORT);
      } else {
        ChannelUtils.startChatRequest(channel, activity);
      }
    }
    catch (Exception e)
    {
      // Failures from get(), including a failed or interrupted future, are only logged, and no
      // chat starts.
      Logger.error(e, "Failed to start or open channel chat", new Object[0]);
    }
  }
}
