/*
 * Looks up whether the post's list still exists in the group. Once that is known, it either opens
 * the list comments or shows a short toast saying the list was deleted.
 */
package com.pellario.neon.ui.adapter;

import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.GroupUtils;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.TriState;

final class GroupListTask implements Task {
    final GroupListClickListener parent;
    GroupListTask(GroupListClickListener listener) { this.parent = listener; }

    @Override
    public final boolean execute() throws TaskException {
        TriState triState = BbmApplication.getModels().groupRepository.getListDetail(this.parent.post.listId, this.parent.groupId);
        // MAYBE means the detail is not resolved yet, so the task returns false with no toast or
        // navigation. NO and YES each end by returning true.
        switch (triState) {
            case MAYBE: {
                return false;
            }
            case NO: {
                ToastUtils.showToast(this.parent.adapter.context, this.parent.context.getString(R.string.update_list_group_list_was_deleted), Toast.LENGTH_SHORT);
                break;
            }
            case YES: {
                GroupUtils.openListComments(this.parent.context, this.parent.groupId, this.parent.post.listId);
                break;
            }
            // Any other value returns true and does nothing.
            default: {
                break;
            }
        }
        return true;
    }
}
