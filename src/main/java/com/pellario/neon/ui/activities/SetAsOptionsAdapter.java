/*
 * Adapts SetAsActivity's options list to a list view, reading that list on each count and lookup
 * so that it reflects the activity's current options. Each row shows the option's icon and title,
 * with its child views cached in a SetAsViewHolder stored in the view tag.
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

public final class SetAsOptionsAdapter extends BaseAdapter implements ListAdapter {
	final SetAsActivity activity;
    private final LayoutInflater inflater;

    @Override
    public final Object getItem(int position) {
        return getOption(position);
    }

    public SetAsOptionsAdapter(SetAsActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.options.size();
    }

    public final SetAsOption getOption(int position) {
        return activity.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	SetAsViewHolder holder;
        // Only a null view triggers inflation and view lookup. A recycled view's tag must be the
        // SetAsViewHolder set here, or the cast fails.
        if (view == null) {
            holder = new SetAsViewHolder(this);
            view = inflater.inflate(R.layout.list_item_set_as, parent, false);
            holder.icon = (ImageView)view.findViewById(R.id.list_item_set_as_icon);
            holder.label = (TextView)view.findViewById(R.id.list_item_set_as_option);
            view.setTag(holder);
        } else {
            holder = (SetAsViewHolder)view.getTag();
        }
        SetAsOption option = getOption(position);
        // The stored resource ids are resolved to a drawable and a string on every bind.
        holder.icon.setImageDrawable(activity.getResources().getDrawable(option.iconRes));
        holder.label.setText(activity.getResources().getString(option.titleRes));
        return view;
    }
}
