/*
 * Lists groups for SelectGroupActivity and draws each row's avatar and name from a Group, keying
 * rows by the group's uri. ItemListAdapter drives the flow: createView builds a fresh row with an
 * AdminViewHolder in its tag, and bindView then fills that row in. getCount also toggles the
 * activity's empty layout each time it is asked for the count.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;

public final class GroupAdminAdapter extends ItemListAdapter {
	final SelectGroupActivity activity;

    @Override
    protected final Object getKey(Object item) {
        return ((Group) item).uri;
    }

    @Override
    protected final void bindView(View view, Object item) throws TaskException {
        // Casts without a check, so every item from the data source must be a Group and every
        // row's tag must be the AdminViewHolder set by createView.
        Group group = (Group)item;
        AdminViewHolder viewHolder = (AdminViewHolder)view.getTag();
        String name = group.name;
        
        // Close the screen when the row's views are missing
        try {
        	viewHolder.avatar.setContent(group);
        	viewHolder.username.setText(name);
        } catch (NullPointerException e) {
        	activity.finish();
        }
    }

	public GroupAdminAdapter(SelectGroupActivity activity, DataSource dataSource) {
		super(dataSource);
		this.activity = activity;
	}

	@Override
	protected final View createView(int groupPosition, View convertView, ViewGroup parent) {
		// The convertView argument is ignored and a new row is inflated every time, so rows are
		// not recycled here.
		convertView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.list_item_admin, parent, false);
        AdminViewHolder holder = new AdminViewHolder(activity);

        holder.avatar = (AvatarView) convertView.findViewById(R.id.admin_photo);
        holder.username = (TextView) convertView.findViewById(R.id.admin_username);

        convertView.setTag(holder);

		return convertView;
	}
	
	@Override
	public final int getCount() {
		int groupCount = super.getCount();
		// The empty placeholder is shown only when there are zero groups. A null emptyLayout is
		// skipped and the count is still returned.
		if(activity.emptyLayout !=null){
			activity.emptyLayout.setVisibility((groupCount == 0) ? View.VISIBLE
					: View.GONE);
		}
		return groupCount;
	}

}
