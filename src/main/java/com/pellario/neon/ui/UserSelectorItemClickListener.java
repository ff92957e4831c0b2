package com.pellario.neon.ui;

import android.view.View;
import android.widget.AdapterView;

import com.glympse.android.api.GUser;
import com.pellario.neon.util.glympse.UserStyles;

final class UserSelectorItemClickListener
    implements AdapterView.OnItemClickListener
{
    final GlympseUserSelector selector;

    UserSelectorItemClickListener(GlympseUserSelector selector)
    {
        this.selector = selector;
    }

    @Override
    public final void onItemClick(AdapterView<?> list, View view, int position, long id)
    {
        // Get the selected user
        GUser user = selector.adapter.getUserAt( position );

        // Get the display name
        String displayName = UserStyles.getDisplayName( user, selector.fallbackName );

        // Set the color
        selector.selectedItem.setColor( UserStyles.getColor( user, displayName, selector.theme ) );

        // Bind the user to the selector item
        selector.selectedItem.bind( user, displayName );

        // Collapse the selected item
        selector.selectedItem.setExpanded( false );

        // Redraw the list
        selector.adapter.notifyDataSetChanged();

        // Hide expanded list
        selector.expandedList.setVisibility( View.GONE );

        // Deactivate the list toggle icon
        selector.toggle.setActivated( false );

        // Callback
        if ( selector.callback != null )
        {
            // Passes the user read back from the selected item after bind, not the looked-up
            // value.
            selector.callback.onUserSelected( selector.selectedItem.getUser() );
        }

        // Unhide close button
        selector.closeButton.setVisibility( View.VISIBLE );
    }
}
