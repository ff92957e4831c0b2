/*
 * A text-filtered list for the start chat screen. compute places action rows around the contacts
 * from the activity's searchFilter, and textOf gives each item's display name to TextFilteredList.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.TextFilteredList;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ContactListItem;
import com.pellario.neon.ui.ContactSelectTarget;

import java.util.ArrayList;
import java.util.List;

final class StartChatContactList extends TextFilteredList {
    final StartChatActivity activity;

    StartChatContactList(StartChatActivity startChatActivity, DataSource dataSource) {
        super(dataSource);
        this.activity = startChatActivity;
    }

    @Override
    public final String textOf(Object obj) {
        // Every item must be a ContactListItem, or this cast throws ClassCastException.
        return ((ContactListItem) obj).getDisplayName();
    }

    // Placeholder contacts with special uris stand for the extra action rows.
    @Override
    protected final List<ContactListItem> compute() throws TaskException {
        List<ContactListItem> items = new ArrayList<>();
        // The start group row appears only while the filter text is null or empty, so during a
        // search only the matches and the enabled find rows show.
        if (TextUtils.isEmpty(this.activity.searchFilter.filterText)) {
            Contact contact = new Contact();
            // Each placeholder is a fresh, otherwise empty Contact; only its uri tells the rows
            // apart.
            contact.uri = "select_contact_activity_start_group_user_uri";
            items.add(new ContactSelectTarget(new ContactEntry(contact)));
        }
        if (this.activity.showFindMore) {
            Contact contact = new Contact();
            contact.uri = "select_contact_activity_find_more_fake_user_uri";
            items.add(new ContactSelectTarget(new ContactEntry(contact)));
        }
        // The contacts go between the find rows. For example, with no filter text and both flags
        // set, the order is start group, find more, the contacts, then find coworkers.
        items.addAll(this.activity.searchFilter.getList());
        // The cloud directory row is added after every contact, so it always stays last.
        if (this.activity.showFindCoworkers) {
            Contact contact = new Contact();
            contact.uri = "select_contact_activity_find_more_cloud_ds_user_uri";
            items.add(new ContactSelectTarget(new ContactEntry(contact)));
        }
        return items;
    }
}
