/*
 * Creates blank contact grid cells: inflates the grid item layout with the fragment's context and
 * sets the default avatar before any data is bound.
 */
package com.pellario.neon.ui.discover;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.ui.AvatarView;
import com.pellario.neon.ui.ViewFactory;

final class GridViewFactory
    implements ViewFactory
{

    GridViewFactory(ContactsFragment contactsfragment)
    {
        super();
        fragment = contactsfragment;
    }

    @Override
    public final View createView(ViewGroup viewgroup)
    {
        // attachToRoot is false, so the caller decides where the cell goes while viewgroup
        // supplies the layout params.
        View view = LayoutInflater.from(fragment.m_context).inflate(R.layout.list_item_contact_grid, viewgroup, false);
        ((AvatarView)view.findViewById(R.id.contact_avatar)).setContent(R.drawable.default_avatar);
        return view;
    }

    final ContactsFragment fragment;
}
