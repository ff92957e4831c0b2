/*
 * Feeds a list with the featured posts held in a task result, one plain text row per post showing
 * its channel uri. Every count and item lookup goes back through items(), which reads the task's
 * current value, so the rows follow the result as it changes. dispose() drops the result and
 * clears the owning ChannelsView's view cache, after which the list reports no rows.
 */
package com.pellario.neon.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellario.neon.model.FeaturedPost;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.Collections;
import java.util.List;

/**
 * Lists the featured channel posts under the channel grid.
 */
public final class FeaturedPostsAdapter extends BaseAdapter {
    private final ChannelsView view;
    private TaskResult<FeaturedPost> posts;

    public FeaturedPostsAdapter(ChannelsView view, TaskResult<FeaturedPost> posts) {
        this.view = view;
        this.posts = posts;
    }

    /**
     * A missing result, or one whose getValue throws TaskException, reads as an empty list, so
     * getCount gives 0 rather than an error.
     */
    private List<FeaturedPost> items() {
        if (posts == null) {
            return Collections.emptyList();
        }
        try {
            return posts.getValue();
        } catch (TaskException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public FeaturedPost getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycles the old row only when it is a TextView; anything else is replaced by the
        // platform's one-line item.
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
        FeaturedPost post = getItem(position);
        text.setText(post.channelUri);
        return text;
    }

    /** Lets go of the posts and the cached views. */
    public void dispose() {
        posts = null;
        if (view.viewCache != null) {
            view.viewCache.clear();
        }
        notifyDataSetChanged();
    }
}
