/*
 * Hides the shop menu item while another item's action view is expanded, and shows it again on
 * collapse.
 */
package com.pellario.neon.ui.discover;

import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;

import com.pellario.neon.R;

final class ShopMenuExpandListener
    implements MenuItemCompat.OnActionExpandListener
{

    ShopMenuExpandListener(ContactsFragment contactsfragment, Menu menu)
    {
        super();
        fragment = contactsfragment;
        this.menu = menu;
    }

    @Override
    public final boolean onMenuItemActionCollapse(MenuItem menuitem)
    {
        // The passed item is replaced by a lookup of menu_shop. If the menu has none, nothing
        // changes. Returning true lets the collapse go ahead.
        menuitem = menu.findItem(R.id.menu_shop);
        if (menuitem != null)
        {
            menuitem.setVisible(true);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemActionExpand(MenuItem menuitem)
    {
        // The same lookup runs on expand, and returning true lets the action view expand.
        menuitem = menu.findItem(R.id.menu_shop);
        if (menuitem != null)
        {
            menuitem.setVisible(false);
        }
        return true;
    }

    final ContactsFragment fragment;
    final Menu menu;
}
