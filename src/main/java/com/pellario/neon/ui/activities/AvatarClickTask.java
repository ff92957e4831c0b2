/*
 * Task run through ConditionalTask when another user's avatar is tapped. It looks up the contact
 * for the activity's userUri in the model and opens ImageViewerActivity in avatar mode if that
 * contact has an avatar hash. Its boolean result reports whether the contact had loaded.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.Logger;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class AvatarClickTask implements Task {



    final AvatarClickListener listener;



    AvatarClickTask(AvatarClickListener avatarClickListener)
    {
        this.listener = avatarClickListener;
    }



    @Override
    public final boolean execute() throws TaskException
    {
        // Stays false while exists is NO or MAYBE, that is, anything other than YES.
        boolean shouldEmitState = false;

        final Contact contact = BbmApplication.getAdsModel().getUser(listener.activity.userUri);
        // Returns true once the contact has loaded, even when it has no avatar and nothing
        // opens.
        if (contact.exists == TriState.YES)
        {
            shouldEmitState = true;

            if (!contact.avatarHash.isEmpty())
            {
                final Intent intent = new Intent(listener.activity, ImageViewerActivity.class);
                intent.putExtra("extra_is_avatar", true);
                // The viewer gets the contact's own uri, not the activity's userUri.
                intent.putExtra("extra_avatar_user_uri", contact.uri);

                Logger.debug("avatar clicked", ViewProfileActivity.class);
                listener.activity.startActivity(intent);
            }
        }
        return shouldEmitState;
    }
}
