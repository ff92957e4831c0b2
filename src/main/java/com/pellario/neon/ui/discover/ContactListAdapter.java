/*
 * Adapter base for the contact list, which is split into sections keyed by category id. Headers
 * come from the category model and show the section name and an entry count. Rows are passed to
 * one of two abstract binders, one for real contacts and one for suggested local contacts. Section
 * contents are read from the owning fragment's contactsList, so that list has to be loaded before
 * headers are bound. In multi-select mode the placeholder entries are turned off.
 */
package com.pellario.neon.ui.discover;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.CategoryItem;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.FriendGroup;
import com.pellario.neon.ui.ItemListAdapter2;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.PermissionUtils;

import java.util.List;

/**
 * Base view adapter for list of contacts
 */
abstract class ContactListAdapter extends ItemListAdapter2 {
    final ContactsFragment owner;

    public ContactListAdapter(ContactsFragment owner, Context context,
                              DataSource source, ImageDisplayRequest imageUtil) {
        super(
                context,
                source,
                imageUtil);
        this.owner = owner;
    }

    /**
     * Entries are grouped by category id in the sections; an entry's own key is its uri.
     */
    @Override
    protected final Object getItemKey(Object listItem) {
        return ((ContactEntry) listItem).getUri();
    }

    @Override
    protected final void bindHeader(View view, Object item) throws TaskException {
        // Header items are the section's category id as a Long. Each id must resolve to a category
        // in the ads model, because model.id is read right after.
        Long groupID = (Long) item;
        final ListHeaderView header = (ListHeaderView) view;
        CategoryItem model = BbmApplication.getAdsModel()
                .getCategory(groupID.toString());
        header.setContextMenuId(model.id.intValue());

        String label;
        // Comparing the Long to a long literal unboxes it, so this is a value comparison. Category
        // -777 takes its label from a string resource instead of from the model.
        if (groupID == -777L) {
            label = owner.m_context.getString(
                    R.string.outer_circle_category_phone_contacts);
            // When phone contacts are turned off in settings, this header shows only its label and
            // an alert icon. The icon appears when the READ_CONTACTS permission has not been
            // granted. The right label is cleared and no count is shown.
            if (!BbmApplication.getSettings().isPhoneContactsEnabled()) {
                header.setAlertVisible(!PermissionUtils.hasPermission(owner.m_context, Manifest.permission.READ_CONTACTS));
                header.setLeftLabel(label);
                header.setRightLabel("");
                return;
            }
        }
        else {
            label = model.name;
        }
        // Every other header has its alert hidden, so a recycled header view never keeps an alert
        // from a phone-contacts header.
        header.setAlertVisible(false);
        header.setLeftLabel(label);

        /*
         * Set the right label to the number of contacts in the category, minus 1 if the
         * group ends with a fake entry.
         */
        int count = this.getGroupItemCount(groupID);
        // Only the last section in the list is checked for a trailing placeholder entry. Any other
        // section shows its full item count.
        final List<FriendGroup<ContactEntry, Long>> groups = owner.contactsList.get();
        final int groupCount = groups.size();
        if (groupCount > 0) {
            FriendGroup group = groups.get(groupCount - 1);
            if ((group != null) && (group.type == groupID)) {
                if ((group.items != null) && (group.items.size() > 0)) {
                    ContactEntry last = (ContactEntry) group.items.get(
                            group.items.size() - 1);
                    if (ContactsFragment.isSpecialUri(last.contact.uri)) {
                        // Math.max keeps the count from going below zero. For example, a section
                        // holding only one placeholder shows 0, not -1.
                        count = Math.max(0, (count - 1));
                    }
                }
            }
            // The count is set only when at least one section exists. With an empty list, the
            // right label keeps whatever it held before.
            header.setRightLabel(count);
        }
    }

    // item is either a real contact or a suggested local contact
    @Override
    protected final void bindItem(View view, Object entryItem)
            throws TaskException {
        // USER entries carry a Contact. Any other type is treated as a local suggestion, and its
        // localContact is passed on.
        ContactEntry e = (ContactEntry) entryItem;
        if (e.type == ContactType.USER) {
            bindContact(view, e.contact);
        }
        else {
            bindSuggestion(view, e.localContact);
        }
    }

    /** How many entries the section of the given category id holds; 0 when there is none. */
    private int getGroupItemCount(Long groupID) throws TaskException {
        // The search is linear and returns the size of the first section whose type equals the id.
        // When two sections share an id, only the first one counts.
        for (FriendGroup<ContactEntry, Long> group : owner.contactsList.get()) {
            if (groupID.equals(group.type)) {
                return group.items.size();
            }
        }
        return 0;
    }

    protected abstract void bindContact(View view, Contact contact);

    protected abstract void bindSuggestion(View view, LocalContact suggestion);

    @Override
    protected final View createHeaderView() {
        return new ListHeaderView(owner.m_context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * In selection mode, fake entries can't be selected
     */
    @Override
    public boolean isEnabled(int position) {
        // Selection mode turns off null entries and USER entries whose uri is one of the two
        // placeholder uris. Outside selection mode, or for any other entry, the base class
        // decides.
        if ((owner.multiSelectHelper != null) && owner.multiSelectHelper
                .isInSelectionMode()) {
            ContactEntry entry = (ContactEntry) getItem(position);
            if ((entry == null) ||
                    ((entry.type == ContactType.USER) && (TextUtils.equals(entry
                            .contact.uri, "contacts_fragment_find_more_fake_user_uri") ||
                            TextUtils
                                    .equals(entry.contact.uri,
                                            "contacts_fragment_search_cloud_directory_user_uri")))) {
                return false;
            }
        }
        return super.isEnabled(position);
    }
}
