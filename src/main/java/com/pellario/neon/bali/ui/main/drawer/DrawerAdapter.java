/*
 * Feeds a list view the drawer's fixed entries, built once in a set order, and draws each as a
 * single text row. registerObservers makes a count loader on first use and starts its task, which
 * calls setInviteCount to put the pending-invite number on the first entry and redraw.
 * unregisterObservers stops that task but keeps the loader for the next start.
 */
package com.pellario.neon.bali.ui.main.drawer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellario.neon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's entries; the invites entry carries the number of pending invites while the
 * observers are registered.
 */
public final class DrawerAdapter extends BaseAdapter {
    /**
     * The invites entry must stay at index 0, since setInviteCount writes to that index.
     */
    public final List<DrawerItem> items = new ArrayList<DrawerItem>();
    public DrawerCountLoader countLoader;

    public DrawerAdapter() {
        items.add(new DrawerItem(DrawerItem.INVITES, R.string.invites_title));
        items.add(new DrawerItem(DrawerItem.CHANNELS, R.string.channels));
        items.add(new DrawerItem(DrawerItem.SETTINGS, R.string.settings));
        items.add(new DrawerItem(DrawerItem.HELP, R.string.drawer_help));
        items.add(new DrawerItem(DrawerItem.PROFILE, R.string.drawer_profile));
        items.add(new DrawerItem(DrawerItem.REPORT_PROBLEM, R.string.title_report_in_problem_reoport));
        items.add(new DrawerItem(DrawerItem.INVITE_FRIENDS, R.string.slide_menu_invite_to_bbm));
        items.add(new DrawerItem(DrawerItem.BACKGROUND, R.string.setas_activity_item_wallpaper));
    }

    public void registerObservers() {
        if (countLoader == null) {
            // Made once and kept, so later registrations restart the same task rather than
            // building a new one.
            countLoader = new DrawerCountLoader(this);
        }
        countLoader.subscription.start();
    }

    public void unregisterObservers() {
        if (countLoader != null) {
            countLoader.subscription.stop();
        }
    }

    final void setInviteCount(int count) {
        // Index 0 is the invites entry, which the constructor adds first.
        items.get(0).count = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The entry's type constant serves as its id, so ids run from 1 to 8.
        return items.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; otherwise the platform's one-line layout is inflated,
        // whose root is the TextView the cast needs.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
        DrawerItem item = items.get(position);
        String label = parent.getContext().getString(item.labelRes);
        // A label X with a count of 3 shows as "X (3)"; a count of 0 or less shows the bare label.
        view.setText(item.count > 0 ? label + " (" + item.count + ")" : label);
        // An iconRes of 0 sets no drawable, which is the case for every entry this adapter's
        // constructor adds.
        view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0);
        return view;
    }
}
