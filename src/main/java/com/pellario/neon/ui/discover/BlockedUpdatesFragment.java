/*
 * Lists blocked status-type updates together with groups whose updates are ignored, and lets the
 * user unblock them. Both kinds are CalendarItem objects that come from BlockedUpdatesLoader.
 * resolveItem replaces each group with the repository's current copy before the adapter binds it.
 * On delete, onItemsLoaded builds JSON entries from the selection. Update entries go to the entity
 * store as one batch request, and group entries go to the group service with ignoring turned off.
 * A toast confirms the removal.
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
import com.pellario.neon.group.Group;
import com.pellario.neon.group.GroupRequests;
import com.pellario.neon.group.GroupService;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.store.CalendarItem;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlockedUpdatesFragment extends BaseListFragment
{

    @Override
    public final String getItemTitle( final Object object )
    {
        return null;
    }

    @Override
    final Object resolveItem( final Object object )
            throws TaskException
    {
        // Every item must be a CalendarItem. Anything that is not a BlockedUpdate is cast to
        // Group, so an item of any other type fails with a ClassCastException.
        final CalendarItem calendarItem = (CalendarItem) object;

        if ( !(calendarItem instanceof BlockedUpdate) )
            return BbmApplication.getGroupRepository().getGroup( ((Group) calendarItem).uri );

        return calendarItem;
    }

    @Override
    final Object getItemKey( final Object object )
    {
        final CalendarItem calendarItem = (CalendarItem) object;
        Object value;
        // The key joins the user URI with the string form of the type. One user can therefore have
        // several rows, one per blocked update type.
        if ( calendarItem instanceof BlockedUpdate )
            value = ((BlockedUpdate) calendarItem).userUri + ((BlockedUpdate) calendarItem).type;
        else
            value = ((Group) calendarItem).uri;
        return value;
    }

    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle bundle )
    {
        final View view = super.onCreateView( inflater, container, bundle );
        Logger.debug( "onCreateView", BlockedUpdatesFragment.class );
        final TextView textView = (TextView) view.findViewById( R.id.empty_label );
        textView.setText( R.string.no_blocked_updates );
        return view;
    }

    @Override
    final DataSource<List<CalendarItem>> loadItems()
    {
        return new BlockedUpdatesLoader( this );
    }

    @Override
    final void onItemsLoaded( final List list )
    {
        Logger.info( "Delete Blocked updates", BlockedUpdatesFragment.class );
        // The labelled block lets an empty group list skip the group request and still reach the
        // toast.
        sendRequests:
        {
            try {
                ArrayList<JSONObject> updateEntries = new ArrayList<>();
                ArrayList<JSONObject> groupEntries = new ArrayList<>();
                Iterator<CalendarItem> iterator = list.iterator();
                while ( iterator.hasNext() ) {
                    final CalendarItem calendarItem = iterator.next();
                    if ( calendarItem instanceof BlockedUpdate ) {
                        final JSONObject jsonObject = new JSONObject();
                        jsonObject.put("userUri", ((BlockedUpdate) calendarItem).userUri);
                        jsonObject.put("type", ((BlockedUpdate) calendarItem).type);
                        updateEntries.add( jsonObject );

                    } else {
                        if ( !(calendarItem instanceof Group) ) continue;
                        final JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("uri", ((Group) calendarItem).uri);
                        // Sending false stops ignoring the group's updates. The loader lists only
                        // groups whose ignoreUpdates is true, so this takes the group off the
                        // list.
                        jsonObject2.put("ignoreUpdatesForThisGroup", false);
                        groupEntries.add( jsonObject2 );
                    }
                }

                // All selected updates go in a single batch request with the item name
                // "userBlockedItem".
                if ( !updateEntries.isEmpty() ) {
                    ((EntityStore) BbmApplication.getAdsModel()).submit( CallStateHolder.userBatchRequest( updateEntries, "userBlockedItem" ) );
                }

                if ( groupEntries.isEmpty() ) break sendRequests;
                ((GroupService) BbmApplication.getGroupRepository()).send( GroupRequests.createJsonList( groupEntries, "group" ) );
            } catch ( JSONException jsonException ) {

                // The puts all happen before either send, so a JSONException here means no request
                // is sent. The toast below still runs.
                Logger.error( jsonException );

            }
        }
        // The toast is shown after every call, whether or not anything was selected or sent.
        ToastUtils.showToast( getActivity(), getString( R.string.update_removed_from_blocked_list ), Toast.LENGTH_SHORT );
    }

    /**
     * With a non-empty selection, every menu item is reported as handled, but only
     * contextual_delete stores the selection and starts the resolve task.
     */
    @Override
    public final boolean onActionItemClicked( final MenuItem menuItem, final ArrayList allItems )
    {
        boolean handled;
        if ( allItems.isEmpty() ) {
            handled = false;
        } else {
            if ( menuItem.getItemId() == R.id.contextual_delete ) {
                this.allItems = allItems;
                itemsResolveTask.execute();
            }
            handled = true;
        }
        return handled;
    }
}
