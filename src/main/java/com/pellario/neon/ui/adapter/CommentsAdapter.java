/*
 * Shows a channel post's comments in a ListView, one simple_list_item_1 text row per comment, and
 * reads the list again from the CommentsResult on every call. A row reads "name: text", or just
 * the text when the commenter's name is empty. At most one position is selected at a time. It is
 * kept in selectedPosition and drawn as the row's activated state, and resetSelection and
 * bindSelection change it.
 */
package com.pellario.neon.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellario.neon.model.Channel;
import com.pellario.neon.model.CommentItem;
import com.pellario.neon.tasks.CommentsResult;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.ViewChannelPostActivity;

import java.util.Collections;
import java.util.List;

/**
 * Lists the comments of a channel post; one comment may be selected for the action mode.
 */
public final class CommentsAdapter extends BaseAdapter {
    private final CommentsResult<CommentItem> comments;
    private final Channel channel;
    private final String postKey;
    private final ViewChannelPostActivity activity;
    /** The post is shown as a preview: comments are read only. */
    public boolean config;
    /** The channel's comments are locked. */
    public boolean dataManager;
    private int selectedPosition = -1;
    private String replyTo;

    public CommentsAdapter(CommentsResult<CommentItem> comments, Channel channel, String postKey,
            boolean isPreview, ViewChannelPostActivity activity) {
        this.comments = comments;
        this.channel = channel;
        this.postKey = postKey;
        this.config = isPreview;
        this.activity = activity;
    }

    private List<CommentItem> items() {
        try {
            // A null result and a TaskException while reading it both give an empty list, so
            // getCount is then zero and the list shows no rows.
            return comments == null ? Collections.<CommentItem>emptyList() : comments.getValue();
        } catch (TaskException e) {
            return Collections.emptyList();
        }
    }

    @Override
    public int getCount() {
        return items().size();
    }

    @Override
    public CommentItem getItem(int position) {
        return items().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is the id, so an id follows the row's place and not the comment.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_1, parent, false);
        CommentItem item = getItem(position);
        text.setText(item.subscriberName.isEmpty() ? item.text : item.subscriberName + ": " + item.text);
        // The tag lets bindSelection tell which position this reused view now shows.
        text.setTag(position);
        text.setActivated(position == selectedPosition);
        return text;
    }

    /** Forgets the comment being replied to. */
    public void clearReply() {
        replyTo = null;
        notifyDataSetChanged();
    }

    /** Clears the selected comment. */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    /** Marks the given row selected when it shows the selected position. */
    public void bindSelection(View view, int position) {
        // The position is stored before the check, so later getView calls activate it even when
        // this view shows another row. With tag 3 and position 3 the view is activated; with tag 2
        // it is not.
        selectedPosition = position;
        Object tag = view.getTag();
        view.setActivated(tag instanceof Integer && (Integer) tag == position);
    }
}
