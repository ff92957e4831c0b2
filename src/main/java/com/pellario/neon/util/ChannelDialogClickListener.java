/*
 * Closes the dialog and calls ChannelJoinHelper.join with the channel, a null second argument, the
 * activity and the finishOnJoin flag. ChannelJoinHelper decides what happens with them.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.pellario.neon.model.Channel;

/**
 * Dialog button handler that leaves the channel through ChannelJoinHelper.
 */
final class ChannelDialogClickListener
  implements DialogInterface.OnClickListener
{
  final Channel channel;
  final FragmentActivity activity;
  final boolean finishOnJoin;
  
  ChannelDialogClickListener(Channel channel, FragmentActivity activity, boolean finishOnJoin)
  {
    this.channel = channel;
    this.activity = activity;
    this.finishOnJoin = finishOnJoin;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ChannelJoinHelper.join(channel, null, activity, finishOnJoin);
  }
}
