package com.pellario.neon.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import com.glympse.android.api.GUser;
import com.pellario.neon.util.glympse.UserStyles;

import java.util.LinkedList;
import java.util.List;

/**
 * Lists the users that can be picked in the selector
 */
final class UserSelectorAdapter
    extends BaseAdapter
    implements ListAdapter
{
    final GlympseUserSelector selector;

    private UserSelectorAdapter(GlympseUserSelector selector)
    {
        this.selector = selector;
    }

    UserSelectorAdapter(GlympseUserSelector selector, byte unused)
    {
        this( selector );
    }

    @Override
    public final Object getItem(int position)
    {
        return getUserAt( position );
    }

    @Override
    public final int getCount()
    {
        // With type 0 every user is listed; otherwise the selected user is left out. For example,
        // 4 users with one selected gives a count of 3.
        return selector.selectedItem.getType() == 0 ? selector.users.size() : selector.users.size() - 1;
    }

    /**
     * Rebuilds the filtered list on every call. Users are compared by reference. With users A, B,
     * C, D and B selected, position 1 returns C.
     */
    public final GUser getUserAt(int position)
    {
        // Storage for the newly created list
        List<GUser> users = new LinkedList<GUser>();

        // For all users in this glympse
        for ( GUser user : selector.users )
        {
            // If all users are shown, or this is not the selected user
            if ( selector.selectedItem.getType() == 0 || ( selector.selectedItem.getType() == 1 && selector.selectedItem.getUser() != user ) )
            {
                // Add the user to the list
                users.add( user );
            }
        }

        return users.get( position );
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup group)
    {
        // Create a new item
        GlympseUserSelectorItem item = new GlympseUserSelectorItem( selector.context );

        // Get display name
        String displayName = UserStyles.getDisplayName( getUserAt( position ), selector.fallbackName );

        // Set the users avatar color
        item.setColor( UserStyles.getColor( getUserAt( position ), displayName, selector.theme ) );

        // Bind the user to the item
        item.bind( getUserAt( position ), displayName );

        // Force expanded state
        item.setExpanded( true );
        return item;
    }
}
