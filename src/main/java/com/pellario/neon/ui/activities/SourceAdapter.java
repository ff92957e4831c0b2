package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

/**
 * Shows the avatar sources of SetChannelAvatarActivity, one label per row.
 */
final class SourceAdapter extends BaseAdapter {
    final SetChannelAvatarActivity activity;
    private final LayoutInflater inflater;

    SourceAdapter(SetChannelAvatarActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public final int getCount() {
        return activity.sourceItems.size();
    }

    @Override
    public final Object getItem(int position) {
        return getSource(position);
    }

    final SourceItem getSource(int position) {
        return activity.sourceItems.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_attach, parent, false);
            view.findViewById(R.id.attachIcon).setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.attachLabel)).setText(getSource(position).label);
        return view;
    }
}
