/*
 * Supplies the views for a picker of group icons, where position n shows the drawable at index n
 * of the group_icons array resource. The item count is fixed at construction. Items carry no
 * object and no id, so IconItemClickListener reads the same array by position to learn which icon
 * was picked.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pellario.neon.R;

public final class GroupIconAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int count;
    final GroupsIconActivity activity;
    
    public GroupIconAdapter(GroupsIconActivity activity, Context context, int count) {
        this.activity = activity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.count = count;
    }
    
    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused as it is, and only a fresh row inflates the layout.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_group_icon, null);
        }
        
        final ImageView imageView = (ImageView) convertView.findViewById(R.id.group_icon);
        // The typed array is obtained on every call and recycled right after its one read, as
        // TypedArray requires. getResourceId falls back to 0 when the entry holds no resource.
        final TypedArray icons = activity.getResources().obtainTypedArray(R.array.group_icons);
        
        imageView.setImageDrawable(activity.getResources().getDrawable(icons.getResourceId(position, 0)));
        icons.recycle();
        
        return convertView;
    }
    
    @Override
    public final int getCount() {
        return count;
    }
    
    @Override
    public final Object getItem(int position) {
        // Items have no backing object, so the position itself is the only identity a click can
        // use.
        return null;
    }
    
    @Override
    public final long getItemId(int position) {
        return 0L;
    }
}
