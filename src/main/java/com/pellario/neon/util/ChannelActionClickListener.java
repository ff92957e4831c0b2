/*
 * Dialog button handler that closes the dialog and submits a FlagChannelPostRequest to the app
 * model through its EntityStore submit. The request carries the channel URI and the chosen action
 * label.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelPostRequest;

final class ChannelActionClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String actionLabel;
  
  ChannelActionClickListener(String channelUri, String actionLabel)
  {
    this.channelUri = channelUri;
    this.actionLabel = actionLabel;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ((EntityStore)BbmApplication.getAdsModel()).submit(new FlagChannelPostRequest(channelUri, actionLabel));
  }
}
