package com.pellario.neon.bali.ui.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseFragment;
import com.pellario.neon.ui.adapter.BaseFragmentPagerAdapter;

/**
 * The main screen's pager. Its sections are 0 chats, 1 updates, 2 contacts, 3 groups and
 * 4 services; groups are listed among the chats, and the services page is left out while
 * servicesHidden is set. A tab indicator adds a dot to the tab's title.
 */
public class MainFragment extends Fragment {
    private static final String[] PAGES = {
            "com.pellario.neon.ui.discover.ChatsFragment",
            "com.pellario.neon.ui.discover.UpdatesFragment",
            "com.pellario.neon.ui.discover.ContactsFragment",
            "com.pellario.neon.ui.discover.ServicesFragment"};
    private static final int[] PAGE_SECTIONS = {0, 1, 2, 4};
    private static final int[] TITLES = {R.string.nav_chats, R.string.nav_feeds, R.string.nav_contacts, R.string.nav_discover_services};

    public boolean ready;
    public boolean needsRefresh;
    /** True when the user chose the shown page by its tab; the page clears it once read. */
    public boolean openedFromTab;
    /** True from the time the main screen comes back until the chats page has read it. */
    public boolean newEntry;
    private boolean servicesHidden;
    private final boolean[] indicators = new boolean[5];
    private ViewPager pager;
    private PagesAdapter adapter;
    private int shownPage = -1;
    private int pendingSection = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        pager.setId(R.id.pager);
        PagerTabStrip tabs = new PagerTabStrip(inflater.getContext());
        ViewPager.LayoutParams params = new ViewPager.LayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        pager.addView(tabs, params);
        adapter = new PagesAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                openedFromTab = true;
                showPage(position);
            }
        });
        if (pendingSection >= 0) {
            setCurrentPage(pendingSection);
        }
        return pager;
    }

    @Override
    public void onResume() {
        super.onResume();
        newEntry = true;
        showPage(pager.getCurrentItem());
    }

    /**
     * Tells the page that leaves that it is hidden, and the one that comes that it is shown;
     * it refreshes first when a refresh is due. Choosing the shown page again scrolls it up.
     */
    void showPage(int position) {
        BaseFragment page = pageAt(position);
        if (position == shownPage) {
            if (page != null) {
                page.scrollToTop();
            }
            return;
        }
        BaseFragment previous = pageAt(shownPage);
        if (previous != null) {
            previous.onTabHidden();
        }
        shownPage = position;
        if (page != null) {
            if (needsRefresh) {
                needsRefresh = false;
                page.onRefresh();
            }
            page.onTabShown();
        }
    }

    private BaseFragment pageAt(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return null;
        }
        Fragment fragment = getChildFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    /**
     * Shows the page of a section; before the pager exists the section is kept for it.
     */
    public void setCurrentPage(int section) {
        if (pager == null) {
            pendingSection = section;
            return;
        }
        pendingSection = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (PAGE_SECTIONS[i] == section || (section == 3 && PAGE_SECTIONS[i] == 0)) {
                pager.setCurrentItem(i);
                openedFromTab = false;
                return;
            }
        }
    }

    /**
     * The section of the page shown.
     */
    public int getCurrentPage() {
        if (pager == null) {
            return pendingSection < 0 ? 0 : pendingSection;
        }
        return PAGE_SECTIONS[pager.getCurrentItem()];
    }

    public void setTabIndicator(int section, boolean on) {
        indicators[section] = on;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * While set, the services page is left out.
     */
    public void setFalseFlag(boolean hidden) {
        if (servicesHidden != hidden) {
            servicesHidden = hidden;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    private final class PagesAdapter extends BaseFragmentPagerAdapter {
        PagesAdapter() {
            super(getChildFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            return Fragment.instantiate(getContext(), PAGES[position]);
        }

        @Override
        public int getCount() {
            return servicesHidden ? PAGES.length - 1 : PAGES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = getString(TITLES[position]);
            return indicators[PAGE_SECTIONS[position]] ? title + " \u25CF" : title;
        }
    }
}
