package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelRequest;

/**
 * Dialog button handler that sends a flag request for the whole channel.
 */
final class ChannelDismissClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  
  ChannelDismissClickListener(String paramString)
  {
    channelUri = paramString;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismissed before sending, so the dialog closes even if the send throws.
    paramDialogInterface.dismiss();
    BbmdsModel localDataModel = BbmApplication.getAdsModel();
    String str = channelUri;
    ((EntityStore)localDataModel).submit(new FlagChannelRequest(str));
  }
}
