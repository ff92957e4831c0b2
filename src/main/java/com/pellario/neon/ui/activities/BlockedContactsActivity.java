/*
 * Settings screen that switches between two blocked lists, invites and updates, through a
 * segmented control. Each selection removes whichever fragment is held and adds a new one for the
 * chosen index in a single transaction, so at most one list fragment is attached. The constructor
 * passes SettingsCategoriesActivity to the superclass.
 */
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
    private BlockedInvitesFragment blockedInvitesFragment = null;
    private BlockedUpdatesFragment blockedUpdatesFragment = null;
    final Handler handler = new Handler();
    /**
     * Fetched from the application in onCreate, before the layout is set.
     */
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
        // Every selection arrives at onOptionSelected, which calls showTab.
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
        // After the tab changes, the options menu is invalidated so the framework builds it again.
        invalidateOptionsMenu();
    }

    private void showTab(final int index)
    {
        // Show selected tab
        BaseListFragment whichFragment = null;
        // Removing the old fragment and adding the new one happen in this one transaction,
        // committed at the end.
        final android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        if (blockedUpdatesFragment != null)
        {
            fragmentTransaction.remove(blockedUpdatesFragment);

            // hide the removed fragment's view right away
            if (blockedUpdatesFragment.getView() != null)
            {
                blockedUpdatesFragment.getView().setVisibility(View.GONE);
            }
            // Both fields are nulled before the switch, so the null checks below always pass and
            // every call builds a new fragment, even when the same index is chosen again.
            blockedUpdatesFragment = null;
        }

        if (blockedInvitesFragment != null)
        {
            fragmentTransaction.remove(blockedInvitesFragment);

            // hide the removed fragment's view right away
            if (blockedInvitesFragment.getView() != null)
            {
                blockedInvitesFragment.getView().setVisibility(View.GONE);
            }
            blockedInvitesFragment = null;
        }

        // Index 0 selects invites and 1 selects updates; any other index leaves whichFragment
        // null.
        switch (index)
        {
            case 0:
                if (blockedInvitesFragment == null)
                {
                    blockedInvitesFragment = new BlockedInvitesFragment();
                }

                whichFragment = blockedInvitesFragment;
                break;
            case 1:
                if (blockedUpdatesFragment == null)
                {
                    blockedUpdatesFragment = new BlockedUpdatesFragment();
                }

                whichFragment = blockedUpdatesFragment;
                break;
            default:
                whichFragment = null;
                break;
        }

        fragmentTransaction.replace(R.id.blocked_contacts_fragment_container, whichFragment);
        // Uses commit rather than commitAllowingStateLoss, so a call made after the activity's
        // state has been saved throws.
        fragmentTransaction.commit();
    }
}
