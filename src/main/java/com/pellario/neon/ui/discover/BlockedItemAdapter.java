/*
 * Adapter behind the blocked-item lists. createView inflates a row and stores its avatar, name and
 * subtitle views in a ViewHolder set as the row's tag. bindView reads that tag and asks the owning
 * fragment to resolve the item. It then fills the row one way for an Invite, another for a
 * BlockedUpdate and another for a Group. For contacts, the device's local contact name replaces
 * the display name when the contact's URI is local and the conversion succeeds.
 */
package com.pellario.neon.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.blocklist.Invite;
import com.pellario.neon.group.Group;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.BlockedUpdate;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ItemListAdapter;

public abstract class BlockedItemAdapter<V> extends ItemListAdapter
{
    /**
     * The owning fragment is used for three things: checking whether it is still attached,
     * resolving raw items and getting its activity for strings.
     */
    final BaseListFragment fragment;
    protected final Context context;

    public  BlockedItemAdapter(final BaseListFragment fragment, final Context context, final DataSource dataSource )
    {
        super( dataSource );
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * A new row is inflated on every call, using the application context. attachToRoot is false,
     * so the parent only supplies layout parameters and the row is not added to it.
     */
    @Override
    protected final View createView( final int position, final View convertView, final ViewGroup parent )
    {

        final View view = LayoutInflater.from( BbmApplication.getInstance() ).inflate( R.layout.list_item_blocked_invite, parent, false );
        final ViewHolder viewHolder = new ViewHolder( this );
        viewHolder.name = (TextView) view.findViewById( R.id.item_name );
        viewHolder.subtitle = (TextView) view.findViewById( R.id.item_subtitle );
        viewHolder.avatar = (AvatarView) view.findViewById( R.id.item_avatar );

        view.setTag( viewHolder );

        return view;

    }

    @Override
    protected final void bindView( final View view, final Object item )
            throws TaskException
    {
        // Binding stops early while the fragment is not added, is hidden or is detached, because
        // the steps below call into the fragment and its activity. The row then keeps its inflated
        // content.
        if ( !fragment.isAdded() || fragment.isHidden() || fragment.isDetached() )
            return;

        final ViewHolder viewHolder = (ViewHolder) view.getTag();
        // A TaskException from resolveItem is not caught here and passes to the caller.
        final Object obj = fragment.resolveItem( item );

        if ( obj instanceof Invite) {
            final Invite invite = (Invite) obj;
            // The invite id is used as the user URI for the lookup. The returned contact must not
            // be null, because contact.uri is read below.
            final Contact contact = BbmApplication.getAdsModel().getUser( invite.id );

            String str = ContactNames.getDisplayName(contact);

            // Local contacts show the name stored on the device
            if ( ContactNames.isLocalContact(contact.uri) ) {
                final LocalContact localContact = ContactNames.toLocalContact(contact);

                // When no local contact can be built, the display name is kept.
                if ( localContact != null )
                    str = localContact.name;
            }

            viewHolder.name.setText( str );
            viewHolder.avatar.setContent( contact );
            viewHolder.subtitle.setText( ContactNames.getInfoLine( fragment.getActivity(), contact ) );

        } else if ( obj instanceof BlockedUpdate) {

            final BlockedUpdate blockedUpdate = (BlockedUpdate) obj;

            // The row shows the user the update came from, and the subtitle names the kind of
            // update that was blocked.
            final Contact contact = BbmApplication.getAdsModel().getUser( blockedUpdate.userUri );

            String displayName = ContactNames.getDisplayName(contact);

            if ( ContactNames.isLocalContact(contact.uri) ) {

                final LocalContact localContact = ContactNames.toLocalContact(contact);

                if ( localContact != null )
                    displayName = localContact.name;
            }

            viewHolder.name.setText( displayName );
            viewHolder.avatar.setContent( contact );
            final TextView textView = viewHolder.subtitle;
            final Activity activity = fragment.getActivity();

            // After displayName has been written to the name view, the variable is reused for the
            // subtitle text. For example, a NowPlaying update gets the music label.
            switch ( blockedUpdate.type ) {
                case SharedPhoto:
                    displayName = activity.getString(R.string.blocked_update_type_post_picture);
                    break;
                case RecentUpdatePersonalMessage:
                    displayName = activity.getString(R.string.blocked_update_type_status);
                    break;
                case NowPlaying:
                    displayName = activity.getString(R.string.blocked_update_type_music);
                    break;
                case RecentUpdateAvatar:
                    displayName = activity.getString(R.string.blocked_update_type_display_picture);
                    break;
                case RecentUpdateDisplayName:
                    displayName = activity.getString(R.string.blocked_update_type_display_name);
                    break;
                default:
                    // Any other type, such as ContactInvitation, gets an empty subtitle.
                    displayName = "";
                    break;
            }

            textView.setText( displayName );

        } else {
            // A group shows its name and a fixed subtitle. An object of any other type leaves the
            // row as it was inflated.
            if ( obj instanceof Group) {
                final Group group = (Group) obj;
                viewHolder.name.setText( group.name );
                viewHolder.subtitle.setText(R.string.blocked_group_update_subtitle);
                viewHolder.avatar.setContent( group );
            }
        }
    }
}
