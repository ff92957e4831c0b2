/*
 * Adapts a data source of BroadcastTarget items into suggestion rows. createView inflates a row
 * and stores a view holder in its tag. bindView reads that holder back, looks up the contact for
 * the target's uri and shows the contact's display name. Rows are keyed by that uri.
 */
package com.pellario.neon.ui.activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

import com.pellario.neon.R;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.model.BroadcastTarget;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.ItemListAdapter;
import com.pellario.neon.chatformat.ContactNames;

public final class BroadcastSuggestionAdapter extends ItemListAdapter implements ListAdapter
{
    public BroadcastSuggestionAdapter(final BroadcastActivity parentActivity, final DataSource source, final Context context)
    {
        super(source);
        activity = parentActivity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected Object getKey(final Object item)
    {
        // The cast has no check, so the source must hold only BroadcastTarget items. Two targets
        // with the same uri get the same key.
        final BroadcastTarget target = (BroadcastTarget) item;
        return target.uri;
    }

    @Override
    protected void bindView(final View view, final Object item) throws TaskException
    {
        final BroadcastTarget target = (BroadcastTarget) item;
        // The tag must be the holder that createView attached; a row inflated by another adapter
        // would fail this cast.
        final BroadcastSuggestionViewHolder viewHolder = (BroadcastSuggestionViewHolder) view.getTag();
        // The contact is looked up each time the row is bound, so the name reflects the model at
        // bind time.
        final Contact contact = BbmApplication.getAdsModel().getUser(target.uri);

        viewHolder.nameView.setText(ContactNames.getDisplayName(contact));
    }

    @Override
    protected View createView(final int position, final View recycledView, final ViewGroup parent)
    {
        // recycledView is not used: every call inflates a fresh row and builds a new holder for
        // it.
        final BroadcastSuggestionViewHolder viewHolder = new BroadcastSuggestionViewHolder(this);
        final View view = inflater.inflate(R.layout.list_item_broadcast_suggestion, parent, false);
        viewHolder.rootView = (RelativeLayout) view.findViewById(R.id.list_item_broadcast_suggestion_root);
        viewHolder.nameView = (InlineImageTextView) view.findViewById(R.id.list_item_broadcast_suggestion_name);
        view.setTag(viewHolder);
        return view;
    }

    final BroadcastActivity activity;
    private final LayoutInflater inflater;
}
