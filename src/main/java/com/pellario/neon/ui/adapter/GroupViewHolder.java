/*
 * Inflates and binds one group row for GroupListAdapter. createView must run before bind or
 * recycle, since it sets the avatar, name and border views they use. bind branches on the key's
 * type: a live group's image comes from its topics, its avatar path or its icon index, and a
 * restore entry's image comes from its restore state. Every path ends by setting the selection
 * border from the adapter's selectedPosition.
 */
package com.pellario.neon.ui.adapter;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupKey;
import com.pellario.neon.group.GroupRestoreData;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.SquaredObservingImageView;

public final class GroupViewHolder implements ItemBinder {
    private SquaredObservingImageView avatarView;
    private TextView nameView;
    final GroupListAdapter owner;
    private View selectionBorder;

    protected GroupViewHolder(GroupListAdapter groupListAdapter) {
        this.owner = groupListAdapter;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View inflate = layoutInflater.inflate(R.layout.list_item_group, viewGroup, false);
        this.avatarView = (SquaredObservingImageView) inflate.findViewById(R.id.group_avatar);
        this.nameView = (TextView) inflate.findViewById(R.id.group_name);
        this.selectionBorder = inflate.findViewById(R.id.selection_border);
        inflate.setClickable(true);
        return inflate;
    }

    /**
     * The position is used only to compare with owner.selectedPosition for the border.
     */
    @Override
    public final void bind(Object item, int position) throws TaskException {
        GroupKey groupKey = (GroupKey) item;
        int iconRes;
        Resources resources;
        switch (groupKey.type) {
            case GROUP:
                // The group is looked up again by uri at bind time, so the row shows the
                // repository's current title and avatar.
                Group group = BbmApplication.getGroupRepository().getGroup(groupKey.uri);
                this.nameView.setText(group.title);
                // A group with no topics yet gets the restore-in-progress image, and this check
                // comes before any avatar checks.
                if (BbmApplication.getGroupRepository().getGroupTopics(group.uri).get().size() <= 0) {
                    this.avatarView.setObservableImage(R.drawable.group_restore_in_progress);
                    // The border is VISIBLE only on the selected row, otherwise INVISIBLE,
                    // so the row keeps its size.
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                } else if (group.avatarPath.isEmpty()) {
                    resources = BbmApplication.getInstance().getResources();
                    TypedArray groupIcons = resources.obtainTypedArray(R.array.group_icons);
                    iconRes = groupIcons.getResourceId((int) group.iconIndex, 0);
                    this.avatarView.setObservableImage(iconRes);
                    // The TypedArray is recycled once its value has been read, as Android
                    // requires.
                    groupIcons.recycle();
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                } else {
                    this.avatarView.setObservableImage(group.avatarPath);
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
            case GROUP_RESTORE:
                GroupRestoreData restoreData = BbmApplication.getGroupRepository().getRestoreStatus(groupKey.uri);
                // An empty restore name falls back to the groups_unknown_name string.
                if (restoreData.name.isEmpty()) {
                    this.nameView.setText(R.string.groups_unknown_name);
                } else {
                    this.nameView.setText(restoreData.name);
                }
                // With no restore state, no avatar image is set here; only the border is updated.
                if (restoreData.state == null) {
                    this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                // Each of the three failure-type states gets its own image. The three in-progress
                // states and any other state share the in-progress image.
                switch (restoreData.state) {
                    case ProtectedGroupRequiresJoin:
                        this.avatarView.setObservableImage(R.drawable.group_restore_protected);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                    case RecoveryFailed:
                        this.avatarView.setObservableImage(R.drawable.group_restore_unrecoverable);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                    case RecoveryFailedSuggestManualRetry:
                        this.avatarView.setObservableImage(R.drawable.group_restore_retry);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                    case NegotiatingReEntryWithDevice:
                    case SharedGroupRecoveryRequestSent:
                    case RecoverySuccessful:
                        this.avatarView.setObservableImage(R.drawable.group_restore_in_progress);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                    default:
                        this.avatarView.setObservableImage(R.drawable.group_restore_in_progress);
                        this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                        return;
                }
            // A key type other than GROUP or GROUP_RESTORE sets neither the name nor the image.
            default:
                this.selectionBorder.setVisibility(this.owner.selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
                return;
        }
    }

    @Override
    public final void recycle() {
        // Clears the avatar image the row holds.
        this.avatarView.clearImage();
    }
}
