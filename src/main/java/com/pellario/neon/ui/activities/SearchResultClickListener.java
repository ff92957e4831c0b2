/*
 * Toggles a search result's checkbox when its row is tapped, checking it when the tapped item is
 * not yet in selectedContacts and unchecking it when it is.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.util.SearchItem;

final class SearchResultClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity containing this listener.
     */
    final TeamChatSetupActivity activity;

    /**
     * Selects contacts from the search results.
     * @param activity The activity containing this listener.
     */
    SearchResultClickListener(TeamChatSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // Rows whose tag is not set give a null holder, and the tap does nothing.
        EnterpriseUserViewHolder viewHolder = (EnterpriseUserViewHolder) view.getTag();

        if (viewHolder != null) {

            SearchItem value = (SearchItem)
                    this.activity.searchResultsAdapter.getItem(position);
            // Membership is tested with contains, so the result depends on how SearchItem compares
            // items in selectedContacts.
            boolean shouldAdd = !this
                    .activity.selectedContacts.contains(value);
            // Only the checkbox state changes here; this method does not modify selectedContacts.
            viewHolder.checkBox.setChecked(shouldAdd);
        }
    }
}
