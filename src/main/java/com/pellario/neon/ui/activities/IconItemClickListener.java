/*
 * Returns the tapped icon to whoever launched the picker. It puts the icon's resource id and its
 * position into the activity's own launching intent, sets that intent as the result with code 200,
 * and finishes.
 */
package com.pellario.neon.ui.activities;

import android.content.Intent;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.R;

final class IconItemClickListener implements AdapterView.OnItemClickListener {
    final GroupsIconActivity activity;
    
    IconItemClickListener(GroupsIconActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final Intent intent = activity.getIntent();
        final TypedArray icons = activity.getResources().obtainTypedArray(R.array.group_icons);
        
        // Uses the same array and index as the adapter, so the id matches the icon shown at that
        // position, and it is 0 if the entry has no resource.
        intent.putExtra("group_icon_resource_id", icons.getResourceId(position, 0));
        intent.putExtra("group_icon_position", position);
        icons.recycle();
        
        activity.setResult(200, intent);
        
        activity.finish();
    }
}
