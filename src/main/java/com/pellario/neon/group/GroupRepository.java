/*
 * Repository on top of GroupService. It stores string settings and notifies on each change. It
 * also hands out loaders for topics, invitations, upcoming events and member rows. Most loaders
 * are cached so that repeated calls share one instance while something still references it:
 * invitations through a weak reference, event lists in a map keyed by uri, and display items in a
 * map with weak values. The three limit tasks are created once and held strongly. setSelectedGroup
 * drives GroupTopicSyncer through the SettingsHolder.
 */
package com.pellario.neon.group;

import android.text.TextUtils;

import com.pellario.neon.app.AppEnvironment;
import com.pellario.neon.chatformat.FilteredListLoader;
import com.pellario.neon.chatformat.ItemListLoader;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.store.ServiceFactory;
import com.pellario.neon.model.store.cache.ContactRecord;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;
import com.pellario.neon.ui.ContactRow;
import com.pellario.neon.util.CredentialsUtil;
import com.pellario.neon.util.StoreMap;
import com.pellario.neon.util.TriState;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentMap;

public final class GroupRepository extends GroupService {

    /**
     * Held weakly, so the list can be collected when no caller holds it; getInvitations then
     * builds and caches a new one.
     */
    private WeakReference<TaskResult<Invitation>> invitationsCache;
    private WeakHashMap<String, LazyList<EventInfo>> groupListCache;
    /**
     * getUnseenTopics builds a new UnseenTopicsList whenever this reference holds nothing.
     */
    private WeakReference<DataSource<List<ChatItem>>> unseenTopicsCache;
    /**
     * The Guava MapMaker with weakValues gives a concurrent map that drops an entry once its
     * loader is no longer strongly held elsewhere.
     */
    private ConcurrentMap<String, ItemListLoader<ContactRow>> displayItemsCache;

    /**
     * The three tasks below are created on first request and kept for the repository's lifetime,
     * so every caller gets the same task.
     */
    private BackgroundTask<Integer> maxMembersLimit;
    private BackgroundTask<Integer> maxGroupsLimit;
    private BackgroundTask<Integer> groupCountLimit;

    private final StoreMap<String, String> settings = new StoreMap<String, String>();
    private final SettingsHolder settingsHolder = new SettingsHolder(this);

    public GroupRepository(AppEnvironment platform, ServiceFactory serviceFactory) {
        super(platform, serviceFactory);
        invitationsCache = new WeakReference<>(null);
        groupListCache = new WeakHashMap<>();
        unseenTopicsCache = new WeakReference<>(null);
        displayItemsCache = new com.google.common.collect.MapMaker().weakValues().makeMap();
    }

    public final void setSetting(String name, String value) {

        // A null or empty value means delete. The key is removed, and listeners are notified only
        // when the key was present.
        if (!TextUtils.isEmpty(value)) {

            Object current = this.settings.map.get(name);

            // Only write and notify when the stored value actually changes.
            if (current == null || !CredentialsUtil.equal(current, value)) {
                this.settings.editableMap().put(name, value);
                this.settings.changeNotifier.notifyChanged();
            }

        }
        else {

            if (this.settings.containsKey(name)) {
                this.settings.editableMap().remove(name);
                this.settings.changeNotifier.notifyChanged();
            }

        }

    }

    public final String getSetting(String name) {

        // setSetting never stores an empty value, so an empty result here means the name has no
        // setting.
        return this.settings.containsKey(name)
                ? this.settings.get(name)
                : "";

    }

    public final boolean hasSetting(String name) {

        // The result is true only when the name is present with a non-empty value.
        if (this.settings.containsKey(name)) {

            String value = this.settings.get(name);

            return !TextUtils.isEmpty(value);

        }
        else {

            return false;

        }

    }

    public final FilteredListLoader<ChatItem> getGroupTopics(String groupUri) {
        // This call is not cached: each one returns a new filtered loader. An empty groupUri lets
        // every topic through.
        return new GroupTopicsList(this, this.observeConversations(), groupUri);
    }

    public final DataSource<List<ChatItem>> getUnseenTopics() {

        DataSource<List<ChatItem>> list = this.unseenTopicsCache.get();

        if (list == null) {

            list = new UnseenTopicsList(this, this.observeConversations());

        }

        return list;
    }

    public final boolean hasUnseenInvites() {
        // Reads the "invites" flag from the "unseenUpdates" global config, and gives false when
        // the flag is missing.
        return this.getGlobal("unseenUpdates").getJson().optBoolean("invites", false);
    }

    public final void setSelectedGroup(String selectedGroup) {
        // The uri must be stored before start, because attempt reads selectedGroup to find the
        // conversation.
        this.settingsHolder.syncer.selectedGroup = selectedGroup;
        this.settingsHolder.syncer.start();
    }

    /** The notes of an event: the event screens keep them in the group's calendar appointment of that uri. */
    public static final class Note {
        public final String text;

        Note(String text) {
            // Null notes become "", so callers can use text without checking it.
            this.text = text == null ? "" : text;
        }
    }

    public final Note getNote(String notesUri, String groupUri) throws TaskException {
        // A TaskException from getAppointment propagates to the caller.
        return new Note(getAppointment(notesUri, groupUri).notes);
    }

    public final TaskResult<Invitation> getInvitations() {

        TaskResult<Invitation> list = this.invitationsCache.get();

        // Example: after the cached list has been collected, the next call creates a new
        // InvitationsList and caches it again.
        if (list == null) {
            list = new InvitationsList(this);
            this.invitationsCache = new WeakReference<>(list);
        }

        return list;
    }

    public final BackgroundTask<Integer> getMaxMembers() {
        if (this.maxMembersLimit == null) {
            this.maxMembersLimit = new MaxMembersLimit(this);
        }
        return this.maxMembersLimit;
    }

    public final BackgroundTask<Integer> getMaxGroups() {
        if (this.maxGroupsLimit == null) {
            this.maxGroupsLimit = new MaxGroupsLimit(this);
        }
        return this.maxGroupsLimit;
    }

    public final BackgroundTask<Integer> getGroupCount() {
        if (this.groupCountLimit == null) {
            this.groupCountLimit = new GroupCountLimit(this);
        }
        return this.groupCountLimit;
    }

    public final LazyList<EventInfo> getGroupList(String groupUri) {

        LazyList<EventInfo> list;

        // The first call for a uri creates the event list and stores it; later calls return the
        // stored instance.
        if (this.groupListCache.containsKey(groupUri)) {
            list = this.groupListCache.get(groupUri);
        }
        else {
            list = new GroupListByUri(this, groupUri);
            this.groupListCache.put(groupUri, list);
        }

        return list;
    }

    public final ItemListLoader<ContactRow> getDisplayItems(String groupUri) {

        ItemListLoader<ContactRow> list;

        // An empty uri gets a fresh EmptyDisplayList that is never cached; any other uri shares
        // one DisplayItemsList per uri.
        if (TextUtils.isEmpty(groupUri)) {

            list = new EmptyDisplayList(this);

        }
        else if (this.displayItemsCache.containsKey(groupUri)) {

            list = this.displayItemsCache.get(groupUri);

        }
        else {

            list = new DisplayItemsList(this, groupUri);
            this.displayItemsCache.put(groupUri, list);

        }

        return list;
    }

    public final LazyList<ChatItem> getSortedGroupTopics(String groupUri) {
        // This call is not cached: every call builds a new sorted list.
        return new SortedGroupTopicsList(this, groupUri);
    }

    /** True once the group conversation with this id is held in the cache. */
    public final boolean isCached(String itemId) throws TaskException {
        return this.getConversation(itemId).exists == TriState.YES;
    }
    /** The group contact for this address-book contact id; a record that does not exist when none is cached. */
    public final ContactInfo getContactInfo(long contactId) {
        // A linear scan over all cached group contacts, which returns the first one whose
        // contactId matches, so the cost grows with the cache.
        for (ContactRecord<ContactInfo> record : groupContact.entries.values()) {
            ContactInfo info = record.value();
            if (info.contactId == contactId) {
                return info;
            }
        }
        ContactInfo none = new ContactInfo();
        none.exists = TriState.NO;
        return none;
    }

    /** The group contact with this uri; an empty record, not yet known to exist, while it is still loading. */
    public final ContactInfo getContactInfo(String contactUri) {
        try {
            return getGroupContact(contactUri);
        } catch (TaskException e) {
            return new ContactInfo();
        }
    }
}
