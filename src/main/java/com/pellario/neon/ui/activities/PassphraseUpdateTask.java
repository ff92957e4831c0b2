/*
 * Fills the passphrase screen from the group record. Once the group with the activity's groupUri
 * reports a loaded state, its passphrase goes into passphraseText, and the auto-passphrase label
 * is shown or hidden by the group's autoPassphrase flag.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

final class PassphraseUpdateTask extends BackgroundTask2
{

    PassphraseUpdateTask(GroupPassphraseActivity grouppassphraseactivity)
    {
        super((byte)0);
        activity = grouppassphraseactivity;
    }

    @Override
    protected final void execute()
    {
        Group group = activity.service.getGroup(activity.groupUri);
        // Until loadState is YES, nothing is changed and the views keep their previous content.
        if (group.loadState == TriState.YES)
        {
            String s;
            // A blank passphrase shows the group_passphrase_missing string instead of an empty
            // field.
            if (StringUtils.isBlank(group.passphrase))
            {
                s = activity.getString(R.string.group_passphrase_missing);
            } else
            {
                s = group.passphrase;
            }
            activity.passphraseText.setText(s);
            activity.autoPassphraseText.setVisibility(group.autoPassphrase ? View.VISIBLE : View.GONE);
        }
    }

    final GroupPassphraseActivity activity;
}
