/*
 * Click handler for the user selector's header views. Clicking the root, the toggle or the
 * selected-item view flips the expanded list open or shut and keeps the toggle and the selected
 * item in step. Clicking the all view switches to showing every user, collapses the list, hides
 * the close button and calls onAllSelected. Any other view id is ignored.
 */
package com.pellario.neon.ui;

import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.R;

final class UserSelectorClickListener
    implements View.OnClickListener
{
    final GlympseUserSelector selector;

    UserSelectorClickListener(GlympseUserSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public final void onClick(View v)
    {
        int id = v.getId();
        switch ( id )
        {
            case R.id.view_glympse_user_selector_root:
            case R.id.view_glympse_user_selector_toggle:
            case R.id.view_glympse_user_selector_selected:
            {
                // Logging
                Logger.logEvent( "Toggle/Selected Clicked", GlympseUserSelector.class );

                // Toggle the expanded list
                selector.expandedList.setVisibility( selector.expandedList.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE );
                // Reads visibility after the flip above, so the toggle is activated exactly when
                // the list is now visible.
                selector.toggle.setActivated( selector.expandedList.getVisibility() == View.VISIBLE );

                // Set the expanded state of the selected item
                selector.selectedItem.setExpanded( selector.expandedList.getVisibility() != View.VISIBLE ? false : true );
            }
            break;
            case R.id.view_glympse_user_selector_all:
            {
                // Loggging
                Logger.logEvent( "All Clicked", GlympseUserSelector.class );

                // Update selector type
                selector.selectedItem.setType( 0 );
                // Type 0 makes UserSelectorAdapter count and list every user instead of leaving
                // out the selected one; notifying afterwards rebuilds the list with that count.
                selector.adapter.notifyDataSetChanged();

                // Collapse the expanded list
                selector.expandedList.setVisibility( View.GONE );

                // Deactivate the toggle
                selector.toggle.setActivated( false );

                // Hide the close button
                selector.closeButton.setVisibility( View.GONE );

                // Execute the 'all clicked' callback
                selector.callback.onAllSelected();
            }
            break;
            default:
                break;
        }
    }
}
