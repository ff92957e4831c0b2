package com.pellario.neon.util;

import android.content.DialogInterface;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.FlagChannelPostRequest;

/**
 * Dialog button handler that flags a channel post with the given label.
 */
final class ChannelActionClickListener
  implements DialogInterface.OnClickListener
{
  final String channelUri;
  final String actionLabel;
  
  ChannelActionClickListener(String paramString1, String paramString2)
  {
    channelUri = paramString1;
    actionLabel = paramString2;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismissed first, so the dialog closes even if sending the request throws.
    paramDialogInterface.dismiss();
    BbmdsModel localDataModel = BbmApplication.getAdsModel();
    ((EntityStore)localDataModel).submit(new FlagChannelPostRequest(channelUri, actionLabel));
  }
}
