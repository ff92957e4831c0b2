package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.SegmentedControl;
import com.pellario.neon.ui.SegmentedControlListener;
import com.pellario.neon.ui.discover.BaseListFragment;
import com.pellario.neon.ui.discover.BlockedInvitesFragment;
import com.pellario.neon.ui.discover.BlockedUpdatesFragment;

/**
 * Displays the Blocked Contacts view in the Settings menu
 */
public class BlockedContactsActivity extends BaseActivity implements SegmentedControlListener
{
    private BlockedInvitesFragment allContactsFragment = null;
    private BlockedUpdatesFragment blockedFragment = null;
    final Handler handler = new Handler();
    protected BbmdsModel bbmdsModel;

    public BlockedContactsActivity()
    {
        super(SettingsCategoriesActivity.class);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        bbmdsModel = BbmApplication.getAdsModel();

        // set content view
        setContentView(R.layout.activity_blocked_contacts);

        setupToolbar((Toolbar)findViewById(R.id.main_toolbar), getResources().getString(R.string.settings_activity_blocked_contacts));

        // Fetch the Segmented Control that'll be used
        SegmentedControl actionStrip = (SegmentedControl)findViewById(R.id.blocked_contacts_selector);
        actionStrip.setOnOptionSelectedListener(this);

        // handle initial tab selection
        showTab(0);
    }

    /**
     * Callback when an option in Segment Control is selected.
     *
     * @param index
     *            The 0 based index of option selected.
     */
    @Override
    public final void onOptionSelected(final int index)
    {
        showTab(index);
        // The options menu is rebuilt on every tab change.
        invalidateOptionsMenu();
    }

    /**
     * Every call removes any existing fragment and creates a new one, so a tab never keeps state
     * between switches.
     */
    private void showTab(final int index)
    {
        // Show selected tab
        BaseListFragment whichFragment = null;
        final android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (blockedFragment != null)
        {
            fragmentTransaction.remove(blockedFragment);

            // hide the removed fragment's view right away
            if (blockedFragment.getView() != null)
            {
                blockedFragment.getView().setVisibility(View.GONE);
            }
            blockedFragment = null;
        }

        if (allContactsFragment != null)
        {
            fragmentTransaction.remove(allContactsFragment);

            // hide the removed fragment's view right away
            if (allContactsFragment.getView() != null)
            {
                allContactsFragment.getView().setVisibility(View.GONE);
            }
            allContactsFragment = null;
        }

        // Index 0 shows blocked invites and 1 blocked updates; any other index leaves
        // whichFragment null.
        switch (index)
        {
            case 0:
                if (allContactsFragment == null)
                {
                    allContactsFragment = new BlockedInvitesFragment();
                }

                whichFragment = allContactsFragment;
                break;
            case 1:
                if (blockedFragment == null)
                {
                    blockedFragment = new BlockedUpdatesFragment();
                }

                whichFragment = blockedFragment;
                break;
            default:
                whichFragment = null;
                break;
        }

        fragmentTransaction.replace(R.id.blocked_contacts_fragment_container, whichFragment);
        fragmentTransaction.commit();
    }
}
