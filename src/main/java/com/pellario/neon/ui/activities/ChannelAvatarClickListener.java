/*
 * Opens SetChannelAvatarActivity from AddChannelPostActivity and passes along the channel's
 * current image path. The answer comes back to the activity's onActivityResult with request code
 * 1.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.view.View;

// Referenced classes of package com.pellario.neon.ui.activities:
//            AddChannelPostActivity, SetChannelAvatarActivity

final class ChannelAvatarClickListener
    implements android.view.View.OnClickListener
{

    final AddChannelPostActivity activity;

    ChannelAvatarClickListener(AddChannelPostActivity addchannelpostactivity)
    {
        activity = addchannelpostactivity;
    }

    public final void onClick(View view)
    {
        Intent intent;
        intent = new Intent(activity, SetChannelAvatarActivity.class);
        // The extra is read under the key "imageUrl", and channelImagePath may still be null if no
        // image was chosen yet.
        intent.putExtra("imageUrl", activity.channelImagePath);
        activity.startActivityForResult(intent, 1);
        return;
    }

}
