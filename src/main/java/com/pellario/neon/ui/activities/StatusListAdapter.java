/*
 * Binds the status list of UpdateStatusActivity and updates shared activity state on each bind.
 * lastId keeps the highest status id bound. During the first load, the saved selection is
 * reapplied by simulating a click on its row. The selected row shows its edit and delete buttons,
 * except the busy and available entries. The busy and available texts are replaced by their
 * resource strings, and each row's controls get fresh listeners that capture its StatusItem.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.model.StatusItem;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ItemListAdapter;

import java.util.List;

final class StatusListAdapter extends ItemListAdapter implements ListAdapter {
    final UpdateStatusActivity activity;
    private final LayoutInflater inflater;

    public StatusListAdapter(UpdateStatusActivity activity, DataSource statusSource,
            Context context) {
        super(statusSource);
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    protected final Object getKey(Object object) {
        // Rows are keyed by status id as a string, so a status keeps the same key when its text
        // changes.
        return String.valueOf(((StatusItem) object).id);
    }

    @Override
    protected final View createView(int position, View convertView, ViewGroup parent) {
        // The byte argument only selects StatusViewHolder's package-visible constructor.
        StatusViewHolder viewHolder = new StatusViewHolder(this, (byte) 0);
        View rowView = inflater.inflate(R.layout.list_item_change_status, parent, false);
        viewHolder.busyLayout = (LinearLayout) rowView
                .findViewById(R.id.list_change_status_busy);
        viewHolder.editButton = (ImageView) rowView
                .findViewById(R.id.status_edit);
        viewHolder.deleteButton = (ImageView) rowView
                .findViewById(R.id.status_delete);
        viewHolder.statusText = (TextView) rowView
                .findViewById(R.id.list_change_status_edit);
        rowView.setTag(viewHolder);
        return rowView;
    }

    @Override
    protected final void bindView(View view, Object object) throws TaskException {
        StatusItem statusItem = (StatusItem) object;
        StatusViewHolder viewHolder = (StatusViewHolder) view.getTag();

        // For example, binding ids 3, 7 and 5 leaves lastId at 7; only rows that are bound count.
        if (activity.lastId < statusItem.id) {
            activity.lastId = statusItem.id;
        }
        if (activity.firstLoad) {
            // A saved index beyond the list falls back to 0; for example, index 5 with three
            // statuses becomes 0.
            if (activity.selectedIndex >= ((List<?>) activity.statusSource.get())
                    .size()) {
                activity.selectedIndex = 0;
            }
            StatusItem selectedItem = (StatusItem) getItem(activity.selectedIndex);
            // The click is simulated only when the row being bound is the selected one, so
            // clearFirstLoad runs only from that row's bind.
            if (selectedItem != null && selectedItem.id == statusItem.id) {
                activity.statusList
                        .performItemClick(null, activity.selectedIndex,
                                activity.statusAdapter
                                .getItemId(activity.selectedIndex));
                activity.toolbar.setPositiveButtonEnabled(true);
                UpdateStatusActivity.clearFirstLoad(activity);
            }
        }
        // The buttons layout is looked up on each bind because the holder does not cache it.
        View buttonsLayout = view.findViewById(R.id.status_buttons_layout);

        if (activity.selectedIndex >= 0
                && activity.selectedIndex < ((List<?>) activity.statusSource
                .get()).size()) {
            // The selection is matched by id, not by position.
            boolean isSelected = ((StatusItem) getItem(activity.selectedIndex)).id == statusItem.id;
            // The busy and available entries keep their current visibility
            if (!statusItem.text
                    .equalsIgnoreCase(UpdateStatusActivity.busyStatus)
                    && !statusItem.text
                    .equalsIgnoreCase(UpdateStatusActivity.availableStatus)) {
                buttonsLayout
                        .setVisibility(isSelected ? View.VISIBLE
                                : View.GONE);
            }
        } else {
            // With no valid selection, every row's buttons are hidden, the busy and available rows
            // included.
            buttonsLayout.setVisibility(View.GONE);
        }
        String statusText = statusItem.text;
        statusText = ContactNames.formatStatus(
                activity, "",
                statusText);
        // This check is exact and case-sensitive, unlike the equalsIgnoreCase test above. A
        // formatted text equal to busyStatus or availableStatus is replaced by the matching
        // resource string.
        if (statusText
                .equals(UpdateStatusActivity.busyStatus)) {
            statusText = activity
                    .getResources().getString(
                            R.string.main_status_busy);
        } else if (statusText
                .equals(UpdateStatusActivity.availableStatus)) {
            statusText = activity
                    .getResources().getString(
                            R.string.main_status_available);
        }
        viewHolder.statusText.setText(statusText);
        // New listeners are created on every bind so each one captures the item now shown in the
        // row.
        viewHolder.editButton
                .setOnClickListener(new EditStatusClickListener(
                        this, statusItem));
        viewHolder.deleteButton
                .setOnClickListener(new DeleteStatusClickListener(
                        this));
        LinearLayout busyLayout = viewHolder.busyLayout;
        if (statusItem.showBusy) {
        }
        // Tapping the busy area flips showBusy for this item through BusyToggleClickListener.
        viewHolder.busyLayout
                .setOnClickListener(new BusyToggleClickListener(
                        this, statusItem));
    }
}
