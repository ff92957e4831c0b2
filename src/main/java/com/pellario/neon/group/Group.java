/*
 * Maps one group record from its JSON, keyed by "uri", into plain fields that screens read
 * directly. Some fields are aliases (avatar of avatarPath, inviteCode of uri), and some protocol
 * keys are renamed (allowNonAdminToInvite becomes inviteEnabled). joined, membership and member
 * share one value. state, status and loadState all copy the record's exists state, so they change
 * only when read runs again.
 */
package com.pellario.neon.group;

import com.pellario.neon.model.store.JsonEntity;
import com.pellario.neon.util.TriState;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A group, as the groups protocol of the core sends it.
 */
public final class Group extends JsonEntity {

    public String uri = "";
    public String name = "";
    public String subject = "";
    public String title = "";
    public String subtitle = "";
    public String avatarPath = "";
    public String avatar = "";
    /** What the invite screens and requests name the group by: its uri. */
    public String inviteCode = "";
    public String passphrase = "";
    public String userId = "";
    public long iconIndex;
    public boolean isAdmin;
    public boolean isOwner;
    public String description = "";
    public boolean isMultiPerson;
    public boolean canEditName;
    public boolean canInvite;
    public boolean inviteEnabled;
    public boolean hasPassword;
    public boolean autoPassphrase;
    public boolean protectedGroup;
    public boolean notificationsEnabled;
    public boolean ignoreUpdates;
    public List<String> participants = new ArrayList<>();
    /** YES once the user has joined the group. */
    public TriState joined = TriState.MAYBE;
    public TriState membership = TriState.MAYBE;
    public TriState member = TriState.MAYBE;
    /** The sync state of the record, like exists. */
    public TriState state = TriState.MAYBE;
    public TriState status = TriState.MAYBE;
    public TriState loadState = TriState.MAYBE;

    public Group() {
        super("uri");
    }

    /**
     * Copies the JSON and the exists state of another group. read runs again after exists is set,
     * because joined, membership, member, state, status and loadState are derived from exists and
     * must match the copied state.
     */
    public Group(Group other) {
        this();
        updateFrom(other.json);
        exists = other.exists;
        read(json);
    }

    @Override
    protected void read(JSONObject json) {
        uri = json.optString("uri");
        name = json.optString("name");
        subject = json.optString("subject");
        // Falls back to name when the JSON has no "title"; for example, name "Team" with no title
        // gives title "Team".
        title = json.optString("title", name);
        subtitle = json.optString("subtitle");
        avatarPath = json.optString("avatarPath");
        avatar = avatarPath;
        inviteCode = json.optString("uri");
        passphrase = json.optString("passphrase");
        userId = json.optString("userId");
        iconIndex = json.optLong("iconIndex");
        isAdmin = flag(json, "isAdmin");
        isOwner = flag(json, "isOwner");
        description = json.optString("description");
        isMultiPerson = flag(json, "isMultiPerson");
        canEditName = flag(json, "canEditName");
        canInvite = flag(json, "canInvite");
        inviteEnabled = flag(json, "allowNonAdminToInvite");
        hasPassword = flag(json, "hasPassword");
        autoPassphrase = flag(json, "isAutoPassphrase");
        protectedGroup = flag(json, "isProtected");
        // Notifications default to on: a missing key gives true, and only a present key whose flag
        // is false gives false.
        notificationsEnabled = !json.has("showThisGroupsChatMessagesInTheMessageApp") || flag(json, "showThisGroupsChatMessagesInTheMessageApp");
        ignoreUpdates = flag(json, "ignoreUpdatesForThisGroup");
        participants = strings(json, "participants");
        // The "joined" field is read only once the record exists as YES. Before that, joined
        // mirrors exists (for example MAYBE while loading), so a stale "joined" in the JSON is
        // ignored.
        joined = exists == TriState.YES ? tri(json, "joined") : exists;
        membership = joined;
        member = joined;
        state = exists;
        status = exists;
        loadState = exists;
    }
}
