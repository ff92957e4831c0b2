package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellario.neon.ui.activities.ChannelDetailsActivity;

/**
 * Opens channel details for a fixed channel URI under the "bbm_channel_uri" extra, the same key
 * ChannelJoinAction uses.
 */
public final class ChannelDetailsClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final String channelUri;
  
  public ChannelDetailsClickListener(Context paramContext, String paramString)
  {
    context = paramContext;
    channelUri = paramString;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(context, ChannelDetailsActivity.class);
    localIntent.putExtra("bbm_channel_uri", channelUri);
    context.startActivity(localIntent);
  }
}
