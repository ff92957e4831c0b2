/*
 * Task that starts sharing a channel post. It checks the channel and refuses private channels the
 * user is subscribed to. Otherwise it opens SelectContactActivity for a result, passing the
 * channel and post ids.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.Intent;

import android.widget.Toast;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.SelectContactActivity;

final class ChannelSharePostAction
  implements Task
{
  final String channelUri;
  final Activity activity;
  final String postId;
  
  ChannelSharePostAction(String paramString1, Activity paramActivity, String paramString2)
  {
    channelUri = paramString1;
    activity = paramActivity;
    postId = paramString2;
  }
  
  @Override
  public final boolean execute()
    throws TaskException
  {
    // Stays false only while existence is TriState.MAYBE. Every other path returns true, whether
    // the post was shared, a warning was logged, or the share was refused.
    boolean bool1 = false;
    Channel localChannel = BbmApplication.getAdsModel().getChannel(channelUri);
    if (localChannel.exists != TriState.MAYBE)
    {
      // A channel that doesn't exist is logged as a warning, and the task ends with no UI.
      if (localChannel.exists == TriState.NO)
      {
        Logger.warn("Cannot share a channel post since channelUri=%s does not exist", channelUri);
        bool1 = true;
      }
      else if ((localChannel.isPrivate) && (localChannel.isSubscribed))
      {
        // Private channels the user is subscribed to get a toast instead of the contact picker.
        String str2 = activity.getString(R.string.channel_post_cannot_share_dialog_message);
        ToastUtils.showToast(activity, str2, Toast.LENGTH_SHORT);
        bool1 = true;
      }
      else
      {
        Intent localIntent = new Intent(activity, SelectContactActivity.class);
        String str3 = channelUri;
        localIntent.putExtra("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.channel_id", str3);
        String str4 = postId;
        localIntent.putExtra("com.pellario.neon.ui.activities.ViewSubscribedChannelActivity.post_id", str4);
        // Request code 100 identifies this result when it comes back to the activity's
        // onActivityResult.
        activity.startActivityForResult(localIntent, 100);
        bool1 = true;
      }
    }
    return bool1;
  }
}
