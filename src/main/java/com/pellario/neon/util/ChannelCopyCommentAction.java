/*
 * Task that copies one contact field of a channel (website, email, phone or location) to the
 * clipboard and confirms with a toast. The field is chosen by mapping the comment type through
 * ChannelActionOrdinalMap.
 */
package com.pellario.neon.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import android.widget.Toast;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;

final class ChannelCopyCommentAction
  implements Task
{
  final String channelUri;
  final int commentType;
  final Activity activity;
  
  ChannelCopyCommentAction(String paramString, int paramInt, Activity paramActivity)
  {
    channelUri = paramString;
    commentType = paramInt;
    activity = paramActivity;
  }
  
  @Override
  public final boolean execute()
    throws TaskException
  {
    Channel localChannel = BbmApplication.getAdsModel().getChannel(channelUri);
    boolean bool;
    // While existence is TriState.MAYBE the channel data is not known yet, so the task returns
    // false and copies nothing.
    if (localChannel.exists == TriState.MAYBE)
    {
      bool = false;
    }
    else
    {
      int i = commentType;
      String str1;
      // The type is used as a one-based index. A type of 0 or one past the table's length throws
      // ArrayIndexOutOfBoundsException, and a slot left at 0 goes to the default case.
      switch (ChannelActionOrdinalMap.ordinals[i - 1])
      {
      case 1: 
        str1 = localChannel.website;
        break;
      case 2: 
        str1 = localChannel.email;
        break;
      case 3: 
        str1 = localChannel.phone;
        break;
      case 4: 
        str1 = localChannel.location;
        break;
      default: 
        // With no matching case, the clip and the toast message are both built with null text.
        str1 = null;
        break;
      }
      // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
      ClipboardManager localClipboardManager = (ClipboardManager)activity.getSystemService("clipboard");
      String str2 = activity.getString(R.string.channel_posts_comment);
      ClipData localClipData = ClipData.newPlainText(str2, str1);
      localClipboardManager.setPrimaryClip(localClipData);
      String str3 = activity.getString(R.string.channel_posts_comment_copy_message, str1);
      ToastUtils.showToast(activity.getApplicationContext(), str3, Toast.LENGTH_SHORT);
      bool = true;
    }
    return bool;
  }
}
