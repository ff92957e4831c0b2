/*
 * Shows the selected broadcast recipients, given as uri strings, as tag views. createView inflates
 * a tag and caches its name and delete views in a holder. bindView looks up the contact by uri,
 * shows its name, and activates the tag when the uri equals the activity's messageDraft text; the
 * delete button is shown only then. Each bind attaches a new delete listener for that uri.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.chatformat.ContactNames;

public final class InviteTagAdapter extends ItemListAdapter
{

    public InviteTagAdapter(final BroadcastActivity parentActivity, final DataSource source,
            final Context context)
    {
        super(source);
        activity = parentActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected Object getKey(final Object item)
    {
        // Items are plain uri strings, so each uri is its own key; duplicate uris share a key.
        return ((String) item);
    }

    @Override
    protected void bindView(final View view, final Object item) throws TaskException
    {
        final String recipientUri = (String) item;
        final InviteTagViewHolder viewHolder = (InviteTagViewHolder) view.getTag();
        final Contact contact = BbmApplication.getAdsModel().getUser(recipientUri);
        // Example: if messageDraft holds this item's uri, the tag is activated and its delete
        // button is visible. Any other draft text leaves the tag inactive and the button gone.
        boolean activated = recipientUri.equals(activity.messageDraft.get());

        view.setActivated(activated);
        viewHolder.nameView.setText(ContactNames.getDisplayName(contact));
        viewHolder.deleteButton.setVisibility(activated ? View.VISIBLE : View.GONE);
        viewHolder.deleteButton.setOnClickListener(new InviteTagDeleteListener(this, recipientUri));
    }

    @Override
    protected View createView(final int position, final View recycledView, final ViewGroup parent)
    {
        final InviteTagViewHolder viewHolder = new InviteTagViewHolder(this);
        final View view = inflater.inflate(R.layout.list_invite_tag, parent, false);
        viewHolder.nameView = (InlineImageTextView) view.findViewById(R.id.list_invite_target_name);
        viewHolder.deleteButton = (ImageView) view.findViewById(R.id.list_invite_target_delete);
        view.setTag(viewHolder);
        return view;
    }

    final BroadcastActivity activity;
    private final LayoutInflater inflater;
}
