/*
 * Click handler that opens ChannelDetailsActivity for one channel, passing its URI under
 * "bbm_channel_uri".
 */
package com.pellario.neon.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellario.neon.ui.activities.ChannelDetailsActivity;

public final class ChannelDetailsClickListener
  implements View.OnClickListener
{
  private final Context context;
  private final String channelUri;
  
  public ChannelDetailsClickListener(Context context, String channelUri)
  {
    this.context = context;
    this.channelUri = channelUri;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Uses the context given at construction rather than the clicked view's context.
    Intent intent = new Intent(context, ChannelDetailsActivity.class);
    intent.putExtra("bbm_channel_uri", channelUri);
    context.startActivity(intent);
  }
}
