/*
 * List adapter for the add-admin screen's members. createView inflates a row and stores an
 * AddMemberViewHolder in its tag, and bindView reads that holder back. bindView shows the member's
 * display name, avatar or default avatar, an admin bar for admins, and an activated state for
 * selected members. Selection is read from the activity's selectedUris, so rows recycled while
 * scrolling show the right state.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.R;
import com.pellario.neon.observable.AdapterContext;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.group.GroupMember;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.model.AvatarLoader;
import com.pellario.neon.ui.AbstractListAdapter;
import com.pellario.neon.ui.AvatarView;

public final class GroupMemberAdapter extends AbstractListAdapter {
  final GroupAdminAddActivity activity;
  @Override
  protected final View createView(final int position, final View convertView, final ViewGroup parent) {
    // A new row is always inflated here, and convertView is not reused.
    final View root = LayoutInflater.from(activity.getApplicationContext()).inflate(
        R.layout.list_item_group_member, parent, false);
    final AddMemberViewHolder viewHolder = new AddMemberViewHolder(activity);
    viewHolder.photo = (AvatarView) root.findViewById(R.id.member_photo);
    viewHolder.username = (TextView) root.findViewById(R.id.member_username);
    viewHolder.adminBar = (ImageView) root.findViewById(R.id.admin_bar);
    root.setTag(viewHolder);
    return root;
  }

  @Override
  protected final void bindView(final View view, final Object viewData) throws TaskException {
    final GroupMember member = (GroupMember) viewData;
    final AddMemberViewHolder viewHolder = (AddMemberViewHolder) view.getTag();
    // The shown name is looked up in the data store by member URI, not taken from the member
    // object.
    final String memberUserName = activity.dataStore.getGroupContact(member.uri).displayName;

    final Optional<DataSource<AdCreativeData>> avatar = AvatarLoader.load(
        activity.getResources(), member);
    // When no avatar can be loaded, the default avatar drawable is shown.
    if (avatar.isPresent()) {
      final DataSource<AdCreativeData> ds = avatar.get();
      viewHolder.photo.setContent(ds.get());
    } else {
      viewHolder.photo.setContent(R.drawable.default_avatar);
    }
    viewHolder.username.setText(memberUserName);
    // GONE rather than INVISIBLE frees the bar's space in non-admin rows.
    viewHolder.adminBar.setVisibility(member.isAdmin ? View.VISIBLE : View.GONE);
    // The activated state is set in both branches because a recycled row may carry the previous
    // member's state.
    if (activity.selectedUris.contains(member.uri)) {
      view.setActivated(true);
      activity.getResources().getColor(R.color.white);
    } else {
      view.setActivated(false);
      activity.getResources().getColor(R.color.listItemTitle);
    }
  }
  public GroupMemberAdapter(final GroupAdminAddActivity activity,
      final AdapterContext adapterContext) {
    super(adapterContext);
    this.activity = activity;
  }
}
