/*
 * Binds ContactEntry items into select-contact rows for SelectContactActivity. createView inflates
 * a row and stores a ContactViewHolder in its tag. bindView reads that holder back and fills it by
 * entry kind: the find-more and cloud-directory placeholder rows, real users, and local contacts.
 * Row activation and checkbox state come from the activity's selectedUris and selectedPins, the
 * same sets ContactItemClickListener edits, so a rebind after notifyDataSetChanged shows the
 * current selection.
 */
package com.pellario.neon.ui.activities;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.util.ProfileUtils;

final class ContactListAdapter extends ItemListAdapter {
    public ContactListAdapter(SelectContactActivity activity, DataSource source) {
        super(source);
        this.activity = activity;
        return;
    }

    // Overrides ItemListAdapter:
    @Override
    protected final Object getKey(final Object item) {
        // Items are told apart by the entry's uri.
        return ((ContactEntry) item).getUri();
    }

    /**
     * Returning false tells ListView not to assume every row is enabled, so it asks isEnabled per
     * position.
     */
    @Override
    public final boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    protected final void bindView(final View view, final Object item) throws TaskException {
        final ContactEntry ce = (ContactEntry) item;
        // The cast and holder access assume the row came from createView, which sets this tag.
        final ContactViewHolder holder = (ContactViewHolder) view.getTag();
        // The checkbox tag points back at its row, so ItemCheckChangeListener can find the row's
        // position when the box changes.
        holder.checkBox.setTag(view);
        // In onlyOne mode a tap finishes at once, so no checkbox is shown. Placeholder rows hide
        // it again below.
        holder.checkBox.setVisibility(this.activity.onlyOne ? View.GONE : View.VISIBLE);

        if ((ce.type == ContactType.USER)
                && (TextUtils.equals(ce.contact.uri,
                        "select_contact_activity_find_more_fake_user_uri"))) {
            // Rows are recycled, so each branch resets the badge drawable and activated state it
            // may have inherited from another entry.
            holder.nameView.setText(R.string.find_more_friends);
            holder.statusView.setVisibility(View.GONE);
            holder.avatarView.setContent(R.drawable.ic_menu_add_contact);
            holder.checkBox.setVisibility(View.GONE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.setActivated(false);
        } else if ((ce.type == ContactType.USER)
                && (TextUtils.equals(ce.contact.uri,
                        "select_contact_activity_find_more_cloud_ds_user_uri"))) {
            holder.nameView.setText(R.string.cloud_directory_contact_add_coworkers);
            holder.statusView.setVisibility(View.GONE);
            holder.avatarView.setContent(R.drawable.find_coworker_list);
            holder.checkBox.setVisibility(View.GONE);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            view.setActivated(false);
        } else if (ce.type == ContactType.USER) {
            final Contact contact = ce.contact;
            // Fill name:
            holder.nameView.setText(ContactNames.getDisplayName(contact));
            // Fill badges:
            final Drawable badge = (this.activity.showIfProtected) && (ProfileUtils.isProtected(contact)) ? this.activity.protectedIcon
                    : null;
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(badge, null, null, null);
            // Fill photo:
            holder.avatarView.setContent(contact);
            // Fill status:
            final String status = ContactNames.getInfoLine(this.activity, contact);
            // An empty info line hides the status view. A placeholder row bound earlier may have
            // left it gone, so the non-empty case sets it visible again.
            if (status.isEmpty() == false) {
                holder.statusView.setText(status);
                holder.statusView.setVisibility(View.VISIBLE);
            } else {
                holder.statusView.setVisibility(View.GONE);
            }
            // Set checkbox state.
            final boolean checked = this.activity.selectedUris.contains(contact.uri)
                    || this.activity.selectedPins.contains(ce.getPin());
            view.setActivated(checked);
            this.activity.setCheckedSilently(holder.checkBox, checked);
        } else if (ce.type == ContactType.LOCAL_CONTACT) {
            final LocalContact contact = ce.localContact;
            // Fill name:
            holder.nameView.setText(contact.displayName);
            // Fill photo:
            holder.avatarView.setContent(contact);
            // Fill status:
            holder.statusView.setVisibility(View.GONE);
            // Set checkbox state.
            final boolean checked = this.activity.selectedPins.contains(ce.getPin());
            view.setActivated(checked);
            this.activity.setCheckedSilently(holder.checkBox, checked);
            holder.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        return;
    }

    @Override
    protected final View createView(final int position, final View convertView,
            final ViewGroup parent) {
        // Each row gets its own holder, and the placeholder avatar is set once here, before any
        // content is bound.
        final LayoutInflater inflater = LayoutInflater.from(this.activity);
        final ContactViewHolder holder;
        final View result;

        result = inflater.inflate(R.layout.list_item_select_contact, parent, false);
        holder = new ContactViewHolder(this);
        holder.nameView = (TextView) result.findViewById(R.id.contact_name);
        holder.avatarView = (AvatarView) result.findViewById(R.id.contact_photo);
        holder.avatarView.setPlaceholder(this.activity.avatarPlaceholder);
        holder.statusView = (TextView) result.findViewById(R.id.contact_status);
        holder.checkBox = (CheckBox) result.findViewById(R.id.select_contact_checkbox);
        // Both tags are set here: the row holds its holder and the checkbox holds its row.
        // bindView and the checkbox change listener read these back.
        holder.checkBox.setTag(result);
        holder.checkBox.setOnCheckedChangeListener(this.activity.checkChangeListener);
        result.setTag(holder);
        return result;
    }

    private final SelectContactActivity activity;
}
