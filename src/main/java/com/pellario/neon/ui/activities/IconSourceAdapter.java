/*
 * Lists the ways to choose a profile icon, taking its entries from the activity's sourceItems
 * list. Each row uses the attach layout and keeps a view holder in its tag, so its views are
 * looked up only once. getView fills the icon and label from the IconSourceItem at that position.
 * getItem and getSource return the same entry, and ids are positions.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

final class IconSourceAdapter extends BaseAdapter implements ListAdapter
{
    
    final ProfileIconSourceActivity activity;
    private final LayoutInflater inflater;
    
    public final Object getItem(final int n) {
        return this.getSource(n);
    }
    
    public IconSourceAdapter(final ProfileIconSourceActivity activity, final Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }
    
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        IconSourceViewHolder viewHolder;
        if (view == null) {
            viewHolder = new IconSourceViewHolder(this.activity);
            // The row is inflated with its parent but with attachToRoot false. This applies the
            // parent's layout params while leaving it to the list to add the row.
            view = this.inflater.inflate(R.layout.list_item_attach, viewGroup, false);
            viewHolder.icon = (ImageView)view.findViewById(R.id.attachIcon);
            viewHolder.label = (TextView)view.findViewById(R.id.attachLabel);
            view.setTag((Object)viewHolder);
        }
        else {
            // A recycled row already carries the holder set when it was first inflated, so its
            // views need no new lookup.
            viewHolder = (IconSourceViewHolder)view.getTag();
        }
        final IconSourceItem source = this.getSource(n);
        viewHolder.icon.setImageResource(source.iconResId);
        viewHolder.label.setText((CharSequence)source.label);
        return view;
    }
    
    public final int getCount() {
        return this.activity.sourceItems.size();
    }
    
    public final IconSourceItem getSource(final int index) {
        return this.activity.sourceItems.get(index);
    }
    
    public final long getItemId(final int n) {
        return (long)n;
    }
}
