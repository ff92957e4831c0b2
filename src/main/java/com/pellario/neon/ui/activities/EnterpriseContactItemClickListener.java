/*
 * Toggles the checkbox of a search-result row when that row is tapped. The new state is the
 * opposite of whether the row's item is already in the activity's selectedUsers.
 */
package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.util.SearchItem;

final class EnterpriseContactItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final EnterpriseContactSearchActivity activity;

    EnterpriseContactItemClickListener(EnterpriseContactSearchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        // The holder is read from the tapped row's tag, so this relies on the row view having a
        // ContactViewHolder2 tag set.
        ContactViewHolder2 holder = (ContactViewHolder2)view.getTag();
        // Rows without a holder are ignored.
        if(holder != null)
        {
            // The position indexes resultsAdapter directly, and contains decides membership in
            // selectedUsers through SearchItem equality.
            SearchItem item = (SearchItem)activity.resultsAdapter.getItem(position);
            boolean selected = activity.selectedUsers.contains(item);
            // Flipping the checkbox fires ContactCheckChangeListener, which then updates
            // selectedUsers and the row state.
            holder.checkBox.setChecked(!selected);
        }
    }
}
