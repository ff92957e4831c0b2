/*
 * Keeps the activity's selection in step with each row check box of the enterprise user list.
 * EnterpriseUserAdapter stores the row view in the box's tag. It also detaches this listener while
 * binding, so bindView's own setChecked does not reach here.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import com.pellario.neon.util.SearchItem;

final class EnterpriseUserCheckListener implements CompoundButton.OnCheckedChangeListener {
    final EnterpriseUserAdapter adapter;

    EnterpriseUserCheckListener(EnterpriseUserAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
            boolean isChecked) {
        View rowView = (View) compoundButton.getTag();
        if (rowView != null) {
            int index = adapter.activity.searchResultsList
                    .getPositionForView(rowView);
            SearchItem item = (SearchItem) adapter.activity.searchResultsList
                    .getItemAtPosition(index);

            if (isChecked) {
                adapter.activity.selectedContacts.add(item);
                TeamChatSetupActivity.resolveSelectedContacts(adapter.activity);
            } else {
                // Unchecking must also clear the selection manager, because bindView shows a row
                // as checked when either selectedContacts or the manager holds its user ID. The
                // manager may hold a different object with that ID, so the entry is found by ID. A
                // user ID of 0 skips the lookup.
                adapter.activity.selectedContacts.remove(item);
                if (item.getUserId() != 0L) {
                    ChatMemberSelection selection = adapter.activity.selectionManager;
                    long regId = item.getUserId();
                    // Remove the stored entry with the same ID
                    SearchItem storedItem = selection.itemsById.get(regId);
                    if (storedItem != null) {
                        adapter.activity.selectionManager.removeItem(storedItem);
                    }
                }
                // Rebinding the rows makes their check boxes show the reduced selection; the
                // checking path does not refresh here.
                adapter.activity.searchResultsAdapter.notifyDataSetChanged();
            }
        }
    }
}
