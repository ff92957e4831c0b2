/*
 * Binds the suggestion data source into a sticky-header grid of local contacts, reading the owning
 * PeopleYouKnowFragment's shared state at bind time. The invite-all flag decides whether each row
 * shows its invite icon, and the invited set decides whether a row still accepts taps. Section
 * headers get a right label from the section type; the left label is added only for the
 * found-friends section.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;
import android.view.View;

import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.adapter.FindFriendsAdapter;
import com.pellario.neon.util.image.ImageDisplayRequest;
import com.pellario.neon.util.image.ImageLoader2;

final class FriendsAdapter extends FindFriendsAdapter {

    final PeopleYouKnowFragment fragment;

    public FriendsAdapter(PeopleYouKnowFragment peopleYouKnowFragment, Context context, DataSource datasource, ImageDisplayRequest imageLoader, ImageLoader2 imageLoader2) {
        super(context, datasource, imageLoader, imageLoader2);
        fragment = peopleYouKnowFragment;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each position, which is how
        // already-invited rows are switched off.
        return false;
    }

    @Override
    public final void bindItem(View view, Object item) throws TaskException {
        // Every item is cast to LocalContact, so an item of any other type throws
        // ClassCastException here.
        bindContactView(view, (LocalContact) item);
    }

    @Override
    public final void bindHeaderLabels(View view, FriendsPromptType friendspromptype) {
        ListHeaderView listheaderview = (ListHeaderView) view;
        // Only FoundFriends sets a left label; other section types leave the header's left label
        // as it was.
        if (friendspromptype == FriendsPromptType.FoundFriends) {
            listheaderview.setLeftLabel(context.getResources().getString(R.string.friends_already_on_bbm));
        }
        listheaderview.setRightLabel(getSectionLabel(friendspromptype));
    }

    /**
     * The per-row invite icon shows only while invite-all is off.
     */
    @Override
    public final void bindContactView(View view, LocalContact iceberg) {
        super.bindContactView(view, iceberg);
        // The flag is read when the row is bound, so rows already on screen keep their icon state
        // until they are bound again.
        if (fragment.allSelected.getValue()) {
            view.findViewById(R.id.image_invite).setVisibility(View.GONE);
            return;
        } else {
            view.findViewById(R.id.image_invite).setVisibility(View.VISIBLE);
            return;
        }
    }

    @Override
    public final boolean isEnabled(int position) {
        LocalContact item = (LocalContact) getItem(position);
        // A contact added to invitedFriends by ItemClickListener makes its row disabled. The check
        // relies on LocalContact equality and hashing, because the set is a HashSet.
        return !fragment.invitedFriends.contains(item);
    }
}
