/*
 * Handles a tap on a select-contact row, which ends in one of three ways. The cloud-directory
 * placeholder row finishes the activity and asks the caller to open a directory search. In onlyOne
 * mode any row finishes with that one choice. Otherwise the tap either finishes at once with the
 * single tapped contact, or toggles it in the activity's selectedUris or selectedPins. The toggle
 * path then refreshes the title, select-all state, adapter, toolbar menu and select-all item. It
 * relies on ItemCheckChangeListener setting checkboxClicked before that listener forwards a
 * checkbox change as an item click.
 */
package com.pellario.neon.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.iceberg.ContactType;
import com.pellario.neon.util.ProfileUtils;

import java.util.ArrayList;
import java.util.Iterator;

final class ContactItemClickListener implements AdapterView.OnItemClickListener {
    ContactItemClickListener(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }

    // Implements android.widget.AdapterView.OnItemClickListener:
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view,
            final int position, final long id) {
        // The entry is read straight from the activity's adapter at the clicked position.
        // Placeholder rows from ContactListLoader are ordinary USER entries, told apart only by
        // their fixed uri strings.
        final ContactEntry ce = (ContactEntry) this.activity.adapter.getItem(position);
        if ((ce.type == ContactType.USER)
                && (TextUtils.equals(ce.contact.uri,
                "select_contact_activity_find_more_cloud_ds_user_uri"))) {
            String filter = null;
            if (this.activity.searchView != null) {
                filter = this.activity.searchView.getQuery().toString();
            }

            final Intent result = new Intent();
            result.putExtra("com.pellario.neon.result.show.cloud.ds.search", true);
            // A missing search view sends an empty string rather than null as the search text.
            result.putExtra("com.pellario.neon.result.cloud.ds.search.text", filter == null ? ""
                    : filter);
            this.activity.setResult(Activity.RESULT_OK, result);
            this.activity.finish();
        } else if (this.activity.onlyOne) {
            final Intent result = new Intent();
            if (ce.type == ContactType.USER
                    && TextUtils.equals(ce.contact.uri,
                            "select_contact_activity_find_more_fake_user_uri")) {
                // The find-more placeholder returns only the invites-tab flag, with no selected
                // contacts.
                result.putExtra("com.pellario.neon.result.show.invites.tab", true);
            } else if (ce.type == ContactType.USER) {
                // The URI is added to selectedUris and the whole set is copied into the result
                // list.
                this.activity.selectedUris.add(ce.contact.uri);
                result.putStringArrayListExtra("com.pellario.neon.selectedcontactsuris",
                        new ArrayList<String>(this.activity.selectedUris));
                if (this.activity.passthroughBundle != null) {
                    result.putExtra("com.pellario.neon.selectcontact.bundle.passthrough",
                            this.activity.passthroughBundle);
                }
            } else {
                // Any non-user entry, such as a local contact, is returned by PIN through
                // selectedPins.
                this.activity.selectedPins.add(ce.getPin());
                result.putStringArrayListExtra("com.pellario.neon.selectedcontactspins",
                        new ArrayList<String>(this.activity.selectedPins));
                if (this.activity.passthroughBundle != null) {
                    result.putExtra("com.pellario.neon.selectcontact.bundle.passthrough",
                            this.activity.passthroughBundle);
                }
            }

            this.activity.setResult(Activity.RESULT_OK, result);
            this.activity.finish();
        } else {
            // If there are no users selected, we automatically assume that the user wants to
            // select the clicked contact and thus pass back the selected user to the calling
            // activity.
            if (((this.activity.selectedUris.size() + this.activity.selectedPins.size()) == 0)
                    && (!this.activity.checkboxClicked)
                    && ((!this.activity.onlyMultiple && !this.activity.groupInvite
                    && !this.activity.selectForBroadcast) || this.activity.fromChannelPost)) {
                // Local contacts have no user URI, so they are always tracked by PIN, just as for
                // group invites.
                if (this.activity.groupInvite || (ce.type == ContactType.LOCAL_CONTACT)) {
                    this.activity.selectedPins.add(ce.getPin());
                } else {
                    this.activity.selectedUris.add(ce.contact.uri);
                }
                this.activity.finishWithSelection();
            } else {
                // Toggle the selection.
                final boolean checked = (view.isActivated() == false);
                // The activated state is the row highlight. ContactListAdapter.bindView recomputes
                // it from the selection sets, so the sets must change below to keep rebound rows
                // consistent.
                view.setActivated(checked);

                final ContactViewHolder holder = (ContactViewHolder) view.getTag();
                // The holder is the row tag set in ContactListAdapter.createView. A null tag skips
                // the checkbox sync but still updates the selection.
                if (holder != null) {
                    this.activity.setCheckedSilently(holder.checkBox, checked);
                }

                // Each contact goes into one set only: PINs when groupInvite is set or the row is a
                // local contact, URIs otherwise. Removal must use the same set as adding.
                if (checked) {
                    // Add to the selection:
                    if (this.activity.groupInvite || (ce.type == ContactType.LOCAL_CONTACT)) {
                        this.activity.selectedPins.add(ce.getPin());
                    } else {
                        this.activity.selectedUris.add(ce.contact.uri);
                    }
                } else {
                    // Remove from the selection:
                    if (this.activity.groupInvite || (ce.type == ContactType.LOCAL_CONTACT)) {
                        this.activity.selectedPins.remove(ce.getPin());
                    } else {
                        this.activity.selectedUris.remove(ce.contact.uri);
                    }
                }

                final int selectedCount = this.activity.selectedUris.size()
                        + this.activity.selectedPins.size();

                // Select-all shows as checked only with no PINs, badges on, at least one URI, and
                // every selected URI passing ProfileUtils.isProtected. The loop stops at the first one
                // that fails.
                boolean allChecked = ((this.activity.selectedPins.size() == 0)
                        && (this.activity.showIfProtected) && (this.activity.selectedUris.size() > 0));
                // Example: with two URIs selected, the first protected and the second not, the
                // loop gives false after two checks. With any PIN selected the loop never runs.
                for (Iterator<String> i = this.activity.selectedUris.iterator(); allChecked
                        && i.hasNext();) {
                    allChecked = ProfileUtils.isProtected(BbmApplication.getAdsModel().getUser(i.next()));
                }

                this.activity.updateTitle(this.activity.currentTitle,
                        allChecked);

                // selectedCount sums both sets. With 10 filtered contacts and 3 selected this is
                // true; with all 10 selected it is false.
                this.activity.selectAllEnabled = (selectedCount < this.activity.contactFilter
                        .getList().size());
                this.activity.adapter.notifyDataSetChanged();

                final boolean itemsSelected = !(this.activity.selectedUris.isEmpty() && this.activity.selectedPins.isEmpty());
                // The menu refresh is skipped when there is no spinner toolbar or it has no menu
                // yet.
                if (this.activity.spinnerToolbar != null) {
                    if (this.activity.spinnerToolbar.getMenu() != null) {
                        this.activity.updateMenuState(this.activity.spinnerToolbar
                                .getMenu());// refresh menu
                    }
                }

                // The select-all item shows only in broadcast mode while nothing is selected.
                this.activity.selectAllItem.setVisible((this.activity.selectForBroadcast)
                        && (itemsSelected == false));
            }

            // This click consumes the checkbox flag, so the next plain row tap can take the
            // quick-finish path again. The onlyOne and cloud-directory branches finish the
            // activity instead.
            this.activity.checkboxClicked = false;
        }
    }

    private final SelectContactActivity activity;
}
