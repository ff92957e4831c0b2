/*
 * The group's children come from a fresh copy of the model's system message list built on every
 * call, so two calls in one layout pass can see different lists. Child lookups therefore tolerate
 * positions past the current end, and ids and views fall back to neutral values for them.
 */
package com.pellario.neon.ui.discover;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.model.SystemMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The system messages above the chats list: one group, whose children are the core's system
 * messages, or no group at all while there are none. Each call reads the model's list, so a run
 * of the screen's system message listener follows its changes.
 */
final class SystemMessageAdapter extends BaseExpandableListAdapter {

    SystemMessageAdapter() {
    }

    /**
     * Casts each element of the model's untyped list into a new list, so callers never hold or
     * change the model's own list.
     */
    private List<SystemMessage> getMessages() {
        List<SystemMessage> messages = new ArrayList<>();
        for (Object item : (List) BbmApplication.getAdsModel().querySystemMessages().get()) {
            messages.add((SystemMessage) item);
        }
        return messages;
    }

    @Override
    public int getGroupCount() {
        // An empty list gives no group at all, so no header row is shown, rather than an empty
        // header.
        return getMessages().isEmpty() ? 0 : 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The group position is ignored because there is at most one group.
        return getMessages().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMessages();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        List<SystemMessage> messages = getMessages();
        // The list can shrink between the count and this call; with a count of 3 and a model now
        // holding 2, child 2 yields null instead of throwing.
        return childPosition < messages.size() ? messages.get(childPosition) : null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        // A message's id hash gives its id; a null child uses its position, so child 2 gets id 2.
        return child == null ? childPosition : ((SystemMessage) child).id.hashCode();
    }

    @Override
    public boolean hasStableIds() {
        // Hash ids may collide and positions shift, so ids are reported as unstable.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Reuses the recycled row when given; otherwise a stock expandable item layout is
        // inflated.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_expandable_list_item_1, parent, false));
        view.setText(R.string.system_messages);
        return view;
    }

    /** A message shows its content as plain text on one line; unread ones are bold. */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        SystemMessage message = (SystemMessage) getChild(groupPosition, childPosition);
        view.setSingleLine(true);
        // The HTML content is reduced to trimmed plain text; a null child shows empty text and the
        // normal typeface.
        view.setText(message == null ? "" : Html.fromHtml(message.content).toString().trim());
        view.setTypeface(null, message != null && !message.isRead ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
