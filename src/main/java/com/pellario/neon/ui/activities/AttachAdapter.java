/*
 * Adapts the owning SetChannelAvatarActivity's sourceItems list to a list view. Each count and
 * item lookup reads that list directly, so the adapter always shows whatever the activity
 * currently holds. Rows are inflated once and then reused through an AttachViewHolder kept in each
 * view's tag.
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

final class AttachAdapter extends BaseAdapter implements ListAdapter {
    final SetChannelAvatarActivity activity;
    private final LayoutInflater inflater;

    @Override
    public final Object getItem(int position) {
        return getAttach(position);
    }

    public AttachAdapter(SetChannelAvatarActivity activity, Context context) {
        super();
        this.activity = activity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	AttachViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its two child
        // views are looked up once and cached in the tag. A recycled view reuses that cached
        // holder and skips findViewById.
        if (view == null) {
            holder = new AttachViewHolder(activity);
            view = inflater.inflate(R.layout.list_item_attach, parent, false);
            holder.icon = (ImageView)view.findViewById(R.id.attachIcon);
            holder.label = (TextView)view.findViewById(R.id.attachLabel);
            view.setTag(holder);
        } else {
            holder = (AttachViewHolder)view.getTag();
        }
        AttachOption attach = getAttach(position);
        holder.icon.setImageResource(attach.iconRes);
        holder.label.setText(attach.label);
        return view;
    }

    @Override
    public final int getCount() {
        return activity.sourceItems.size();
    }

    public final AttachOption getAttach(int position) {
        return activity.sourceItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids stay stable only while sourceItems keeps its
        // order.
        return position;
    }
}
