/*
 * Lists the invites the user has blocked and removes the selected ones from the block list. Rows
 * come from a BlockedInvitesLoader over the application's ads model and are keyed by invite id.
 * When the contextual delete action is chosen on a non-empty selection, onActionItemClicked stores
 * the selection and starts the base class's itemsResolveTask. onItemsLoaded takes a list of Invite
 * items and gathers the user URIs of their contact-invitation and incoming-message updates. It
 * sends one removal request per kind that has entries, then shows a toast if any request went out.
 */
package com.pellario.neon.ui.discover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.blocklist.BlockedInvitesLoader;
import com.pellario.neon.blocklist.Invite;
import com.pellario.neon.invite.InviteManager;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.ItemType;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BlockedInvitesFragment extends BaseListFragment
{

    /**
     * Invite rows carry no title text, so every item gets null.
     */
    @Override
    public final String getItemTitle( final Object object )
    {
        return null;
    }

    /**
     * The object is returned unchanged, so anything that is not an Invite fails here with a
     * ClassCastException.
     */
    @Override
    final Object resolveItem( final Object object )
            throws TaskException
    {
        return (Invite) object;
    }

    /**
     * The key is the invite's id, so two entries with the same id count as one item.
     */
    @Override
    final Object getItemKey( final Object object )
    {
        final Invite invite = (Invite) object;
        return invite.id;
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle bundle )
    {
        final View view = super.onCreateView( inflater, container, bundle );
        Logger.debug( "onCreateView", BlockedInvitesFragment.class );
        // The base layout must contain an empty_label view, or the setText call below fails on
        // null.
        final TextView textView = (TextView) view.findViewById( R.id.empty_label );
        textView.setText( R.string.no_blocked_invites );
        return view;
    }

    @Override
    final DataSource<List<Invite>> loadItems()
    {
        return new BlockedInvitesLoader(BbmApplication.getAdsModel());
    }

    /**
     * Every element must be an Invite. Updates of any other type are skipped, and a URI is added
     * once for each matching update, so the same URI can appear more than once in a list.
     */
    @Override
    final void onItemsLoaded( final List list )
    {
        Logger.info( "Delete Blocked invites", BlockedInvitesFragment.class );
        final ArrayList<String> invitationUris = new ArrayList<String>();
        final ArrayList<String> messageUris = new ArrayList<String>();
        final Iterator inviteIterator = list.iterator();
        // Split the blocked users by the kind of update they were blocked for
        while ( inviteIterator.hasNext() ) {
            for ( final BlockedUpdate blockedUpdate : ((Invite) inviteIterator.next()).blockedUpdates ) {
                if ( blockedUpdate.type == ItemType.ContactInvitation ) {
                    invitationUris.add( blockedUpdate.userUri );
                    continue;
                }
                if ( blockedUpdate.type == ItemType.IncomingMessage )
                    messageUris.add( blockedUpdate.userUri );
            }
        }
        // n is a flag that becomes 1 once any removal call is made. For example, if one invite has
        // only a ContactInvitation update for user A, only the invitation removal runs, n becomes
        // 1 and the toast shows. An empty selection leaves n at 0, so no toast appears.
        int n = 0;
        if ( !invitationUris.isEmpty() ) {
            n = 1;
            InviteManager.removeBlockedUpdates( invitationUris, ItemType.ContactInvitation );
        }
        if ( !messageUris.isEmpty() ) {
            n = 1;
            InviteManager.removeBlockedUpdates( messageUris, ItemType.IncomingMessage );
        }
        if ( n != 0 )
            ToastUtils.showToast( getActivity(), getString( R.string.update_removed_from_blocked_list ), Toast.LENGTH_LONG );
    }

    /**
     * The selection is saved in the field before the task starts so that the task can read it. Any
     * other menu item, or an empty selection, returns false and is left unhandled.
     */
    @Override
    public final boolean onActionItemClicked( final MenuItem menuItem, final ArrayList allItems )
    {
        boolean handled;
        if ( !allItems.isEmpty() && menuItem.getItemId() == R.id.contextual_delete ) {
            this.allItems = allItems;
            itemsResolveTask.execute();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }
}
