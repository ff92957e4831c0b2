/*
 * Dialog button handler that closes the dialog and submits a FlagChannelRequest for the stored
 * channel URI to the app model.
 */
package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelRequest;

final class ChannelDismissClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  
  ChannelDismissClickListener(String channelUri)
  {
    this.channelUri = channelUri;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    ((EntityStore)BbmApplication.getAdsModel()).submit(new FlagChannelRequest(channelUri));
  }
}
