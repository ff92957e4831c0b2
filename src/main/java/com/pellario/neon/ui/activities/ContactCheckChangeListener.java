/*
 * Reacts to a row checkbox changing by updating the search activity's selected users, the row's
 * activated state and the selection UI.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.pellario.neon.util.SearchItem;

// Referenced classes of package com.pellario.neon.ui.activities:
//            ContactListAdapter3

final class ContactCheckChangeListener
    implements android.widget.CompoundButton.OnCheckedChangeListener
{

    final ContactListAdapter3 adapter;

    ContactCheckChangeListener(ContactListAdapter3 adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
    {
        // The checkbox tag is the row view, set when the adapter created the row; without a tag
        // the change is ignored.
        View row = (View)compoundButton.getTag();
        if(row != null)
        {
            int position = adapter.activity.resultsList.getPositionForView(row);
            SearchItem item = (SearchItem)adapter.activity.resultsList.getItemAtPosition(position);
            // In multi-select mode, checking adds and unchecking removes. In single mode,
            // unchecking leaves the selection unchanged.
            if(adapter.activity.isMultiSelectMode())
            {
                if(isChecked)
                    adapter.activity.selectedUsers.add(item);
                else
                    adapter.activity.selectedUsers.remove(item);
            } else
            if(isChecked)
            {
                // In single selection mode a checked item is resolved at once
                adapter.activity.selectedUsers.add(item);
                adapter.activity.resolveSelectedCloudUsers();
            }
            // The row's highlight follows the checkbox in either mode.
            row.setActivated(isChecked);
            adapter.activity.updateSelectionUi();
        }
    }
}
