/*
 * Task that opens GroupPictureCommentsActivity for the clicked picture, passing the groupUri and
 * the picture's uri, but only when the group data has a value whose state is not MAYBE. The return
 * value tells ConditionalTask.run whether the work was done.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;

import com.pellario.neon.group.Group;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class OpenPictureCommentsAction
    implements Task
{

    final GroupPictureClickHandler action;

    OpenPictureCommentsAction(GroupPictureClickHandler grouppictureclickhandler)
    {
        action = grouppictureclickhandler;
    }

    @Override
    public final boolean execute()
        throws TaskException
    {
        // not done until the group has been loaded
        boolean flag = true;
        Group group = action.holder.adapter.activity.groupData.getValue();
        // A null group or a MAYBE state means the group is not settled, so nothing is started and
        // false is returned.
        if (group == null || group.state == TriState.MAYBE)
        {
            flag = false;
        }
        if (flag)
        {
            Intent intent = new Intent(action.holder.adapter.context,
                    GroupPictureCommentsActivity.class);
            intent.putExtra("groupUri", action.holder.adapter.activity.groupUri);
            intent.putExtra("pictureUri", action.participant.uri);
            action.holder.adapter.context.startActivity(intent);
        }
        return flag;
    }
}
