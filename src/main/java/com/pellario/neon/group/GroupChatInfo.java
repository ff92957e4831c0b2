/*
 * Maps one group list item from its JSON, keyed by "itemId". title and name hold the same text.
 * assignee and assigneeUri both come from "assignee". membership mirrors the record's exists
 * state. The item's status is collapsed to two values, as described at its assignment.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

/**
 * An item of a group list (a to-do), as the "groupListItem" list of the groups protocol sends it.
 */
public final class GroupChatInfo extends JsonEntity {

    public String id = "";
    public String itemUri = "";
    public String title = "";
    public String name = "";
    public String category = "";
    public String assignee = "";
    public String assigneeUri = "";
    public String assigneeName = "";
    /** Due date in seconds, 0 when there is none. */
    public long dueDate;
    public ListItemPriority priority = ListItemPriority.Unspecified;
    public ListItemStatus status = ListItemStatus.Unspecified;
    public boolean archived;
    public boolean deleted;
    public boolean hidden;
    public boolean unread;
    public TriState membership = TriState.MAYBE;

    public GroupChatInfo() {
        super("itemId");
    }

    @Override
    protected void read(JSONObject json) {
        id = json.optString("itemId");
        itemUri = json.optString("uri");
        title = json.optString("title");
        name = title;
        category = json.optString("category");
        assigneeUri = json.optString("assignee");
        assignee = assigneeUri;
        assigneeName = json.optString("assigneeName");
        dueDate = json.optLong("dueDate");
        priority = ListItemPriority.fromString(json.optString("priority"));
        // Only a "status" string equal to Completed's label gives Completed. Any other value,
        // including a missing key (read as ""), gives Pending, so Unspecified is never set here
        // after a read.
        status = ListItemStatus.Completed.toString().equals(json.optString("status"))
                ? ListItemStatus.Completed : ListItemStatus.Pending;
        archived = flag(json, "archived");
        deleted = flag(json, "deleted");
        hidden = flag(json, "hidden");
        unread = flag(json, "unread");
        membership = exists;
    }
}
