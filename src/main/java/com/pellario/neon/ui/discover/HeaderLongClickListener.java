/*
 * Opens a context menu for a long-pressed sticky grid header by lending the header's menu info to
 * a shared ContextMenuView.
 */
package com.pellario.neon.ui.discover;

import android.view.View;
import android.widget.AdapterView;

import com.pellario.neon.ui.ListHeaderView;
import com.pellario.neon.ui.views.ContextMenuView;

final class HeaderLongClickListener
    implements com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView.OnHeaderLongClickListener
{

    HeaderLongClickListener(ContactsFragment contactsfragment, ContextMenuView contextmenuview)
    {
        super();
        fragment = contactsfragment;
        headerView = contextmenuview;
    }

    @Override
    public final boolean onHeaderLongClick(AdapterView<?> parent, View view, long id)
    {
        // Header views that are not ListHeaderView leave the previous menu info in place.
        if (view instanceof ListHeaderView)
        {
            headerView.setContextMenuInfo(((ListHeaderView)view).getContextMenuInfo());
        }
        // The shared view is registered only around showContextMenu and unregistered right after.
        // Returning true consumes the long press.
        fragment.registerForContextMenu(headerView);
        headerView.showContextMenu();
        fragment.unregisterForContextMenu(headerView);
        return true;
    }

    final ContactsFragment fragment;
    final ContextMenuView headerView;
}
