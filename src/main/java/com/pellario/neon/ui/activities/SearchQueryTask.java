/*
 * Loads the members of one contact category into the activity's selectedContacts list, keeping
 * only selectable users. It then sorts the list and updates the select-all item, the title and the
 * adapter.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.iceberg.ContactEntry;
import com.pellario.neon.model.CategoryEntry;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.tasks.TaskResult;

import java.util.List;

final class SearchQueryTask implements Task {
    SearchQueryTask(SelectContactActivity activity, String searchQuery, int categoryIndex) {
        this.activity = activity;
        this.query = searchQuery;
        this.position = categoryIndex;
        return;
    }

    @Override
    public final boolean execute() throws TaskException {
        boolean result = false;
        final TaskResult search = BbmApplication.getAdsModel().queryCategoryContents(this.query);
        // On an error result nothing changes and execute returns false. On success the list is
        // cleared before refilling, so earlier results do not mix in.
        if (!search.isError()) {
            this.activity.selectedContacts.getList().clear();
            for (CategoryEntry ce : (List<CategoryEntry>) search.getValue()) {
                final Contact contact = BbmApplication.getAdsModel().getUser(ce.userUri);
                if (this.activity.isSelectable(contact)) {
                    this.activity.selectedContacts.getList().add(new ContactEntry(contact));
                }
            }            
            this.activity.selectAllItem.setVisible(this.activity.selectAllEnabled && (this.activity.selectedContacts.getList().size() > 0));
            this.activity.sortContacts(this.activity.selectedContacts.getList());
            // position is the spinner index, and CategorySpinnerTask puts the categories after the
            // update-all entry, so it must be from 1 to the category count. With categories Work
            // and Family, position 2 sets the title to Family.
            this.activity.updateTitle(
                    this.activity.categories.get(this.position - 1).name, false);
            this.activity.adapter.notifyDataSetChanged();
            result = true;
        }
        return result;
    }
    
    private final SelectContactActivity activity;
    private final String query;
    private final int position;
}
