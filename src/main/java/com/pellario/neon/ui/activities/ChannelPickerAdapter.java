/*
 * List adapter for the channel picker. Rows are inflated once with their views cached in a view
 * holder, then bound from a Channel with its name, description and avatar.
 */
package com.pellario.neon.ui.activities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.Channel;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.ui.ObservingImageView;

public final class ChannelPickerAdapter extends ItemListAdapter {
    final ChannelPickerActivity activity;
    @Override
    protected final Object getKey(Object obj) {
        // Items are identified by channel uri, so two entries with the same uri share a key.
        return ((Channel) obj).uri;
    }
    @Override
    protected final void bindView(View convertView, Object obj) throws TaskException {
        Channel channel = (Channel) obj;
        ChannelPickerViewHolder holder = (ChannelPickerViewHolder) convertView.getTag();
        holder.title.setText(channel.name);
        holder.description.setText(channel.description);
        // The avatar image is obtained from the activity's data model using the channel's avatar
        // url.
        holder.avatar.setObservableImage(activity.dataModel.getDefaultAvatar(channel.avatarUrl));
        // A null or empty description hides its line, so the title stands alone in the row.
        holder.description.setVisibility(channel.description == null || channel.description.isEmpty() ? View.GONE : View.VISIBLE);
    }
    public ChannelPickerAdapter(ChannelPickerActivity activity, DataSource dataSource) {
        super(dataSource);
        this.activity = activity;
    }
    @Override
    protected final View createView(int position, View convertView, ViewGroup parent) {
        // The row is inflated with attachToRoot false, so the list view attaches it itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.list_item_channel_picker, parent, false);
        // The byte argument only selects the package-visible constructor; its value is ignored.
        ChannelPickerViewHolder holder = new ChannelPickerViewHolder(this, (byte) 0);
        holder.title = (TextView) view.findViewById(R.id.channel_picker_item_title);
        holder.description = (TextView) view.findViewById(R.id.channel_picker_item_description);
        holder.avatar = (ObservingImageView) view.findViewById(R.id.channel_picker_item_avatar);
        view.setTag(holder);
        return view;
    }
};
