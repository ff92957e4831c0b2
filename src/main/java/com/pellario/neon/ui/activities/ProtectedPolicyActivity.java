/*
 * Shows the policies applied to the account as a sectioned list, filtered by a mode chosen in
 * onCreate and, when the directory is visible, also offered through a toolbar spinner. Policy
 * states live in policyStates keyed by type. updatePolicyState records a state and sets
 * pendingRefresh, and rebuildList turns the map into listItems only while that flag is set, then
 * clears it. The static helpers take the activity as their first argument and work on its
 * package-visible fields. The adapter is created in onCreate and must exist before rebuildList
 * runs, since rebuildList notifies it.
 */
package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.SpinnerToolbar;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.util.ProfileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class ProtectedPolicyActivity extends BaseActivity {
    private SpinnerToolbar toolbar;
    private Spinner spinner;
    ProtectedPolicyListAdapter adapter;
    /**
     * filterMode copies this initial value 2 when the object is built. onCreate copies the
     * reassigned displayMode into filterMode.
     */
    int displayMode = 2;
    /**
     * rebuildList reads filterMode: 1 shows every policy, 2 only forced-on ones, 3 only forced-on
     * ones of six listed types, and any other value shows none.
     */
    int filterMode = displayMode;
    /**
     * Keyed by type, so each policy type has at most one entitlement; updatePolicyState changes an
     * existing entry in place instead of replacing it.
     */
    HashMap<ProtectedPolicyType, PolicyEntitlement> policyStates = new HashMap<>();
    /**
     * Flat rows for the list adapter: each non-empty section is one header row followed by its
     * entitlements; rebuildList clears and refills it.
     */
    ArrayList<PolicyListItem> listItems = new ArrayList<>();
    /**
     * Set by updatePolicyState and markPendingRefresh; rebuildList does work only while it is true
     * and clears it on every call.
     */
    boolean pendingRefresh = false;
    private AdapterView.OnItemClickListener itemClickListener = new PolicyItemClickListener(this);

    /**
     * Orders each section separately, since the HashMap values come back in no fixed order.
     */
    Comparator<PolicyEntitlement> policyComparator = new PolicyItemComparator(this);

    private final BackgroundTask2 loadTask = new ProtectedPolicyLoadTask(this);

    /**
     * Package-level static route to the private resolveString, taking the activity explicitly.
     */
    static String lookupString(ProtectedPolicyActivity activity, int key) {
        return activity.resolveString(key);
    }

    // Returns true when the stored state of the policy was added or changed
    static boolean updatePolicyState(ProtectedPolicyActivity activity, ProtectedPolicyType type, boolean enabled) {
        boolean changed;
        // A new type gets a fresh entitlement; a known type is touched only when enabled differs,
        // so stored true with incoming true returns false.
        if (!activity.policyStates.containsKey(type)) {
            activity.policyStates.put(type, new PolicyEntitlement(activity, type, enabled));
            changed = true;
        } else if (activity.policyStates.get(type).enabled != enabled) {
            activity.policyStates.get(type).enabled = enabled;
            changed = true;
        } else {
            changed = false;
        }
        // The flag is set even when nothing changed, so the next rebuildList redraws whatever the
        // return value was.
        activity.pendingRefresh = true;
        return changed;
    }

    // Rebuilds the sectioned list from the policy states according to the current filter
    static void rebuildList(ProtectedPolicyActivity activity) {
        // Without a pending refresh, listItems and the adapter are left as they are and only the
        // flag is cleared.
        if (activity.pendingRefresh) {
            ArrayList<PolicyEntitlement> primary = new ArrayList<>();
            ArrayList<PolicyEntitlement> secondary = new ArrayList<>();
            for (PolicyEntitlement entitlement : activity.policyStates.values()) {
                boolean shown;
                switch (activity.filterMode) {
                    case 1:
                        shown = true;
                        break;
                    case 2:
                        shown = entitlement.isForcedOn();
                        break;
                    // Mode 3 needs both conditions: the entitlement is forced on and its type is
                    // one of the six cases below; every other type is dropped.
                    case 3:
                        if (entitlement.isForcedOn()) {
                            switch (entitlement.type) {
                                case PROTECTED:
                                case PROTECTED_PLUS:
                                case CLOUD_DS:
                                case ARCHIVING:
                                case SECURE_CALL:
                                case TEAM_CHAT:
                                    shown = true;
                                    break;
                                default:
                                    shown = false;
                                    break;
                            }
                        } else {
                            shown = false;
                        }
                        break;
                    default:
                        shown = false;
                        break;
                }
                if (shown) {
                    // User-toggleable entitlements go into the second section under
                    // DISABLED_HEADER; all others go first under ENABLED_HEADER.
                    if (entitlement.isUserToggleable()) {
                        secondary.add(entitlement);
                    } else {
                        primary.add(entitlement);
                    }
                }
            }

            // Sorting after the split keeps each section's order independent, so the headers stay
            // ahead of their own rows.
            Collections.sort(primary, activity.policyComparator);
            Collections.sort(secondary, activity.policyComparator);

            activity.listItems.clear();
            // A section with no entries gets no header, so a filter that matches nothing leaves
            // listItems empty.
            if (primary.size() > 0) {
                activity.listItems.add(new PolicyListItem(activity, PolicyRowType.ENABLED_HEADER));
                for (PolicyEntitlement entitlement : primary) {
                    activity.listItems.add(new PolicyListItem(activity, entitlement));
                }
            }
            if (secondary.size() > 0) {
                activity.listItems.add(new PolicyListItem(activity, PolicyRowType.DISABLED_HEADER));
                for (PolicyEntitlement entitlement : secondary) {
                    activity.listItems.add(new PolicyListItem(activity, entitlement));
                }
            }
            // adapter is set in onCreate; calling rebuildList with a pending refresh before that
            // point would reach a null adapter.
            activity.adapter.notifyDataSetChanged();
        }
        activity.pendingRefresh = false;
    }

    /**
     * Requests a rebuild on the next rebuildList without changing any state, and always returns
     * true.
     */
    static boolean markPendingRefresh(ProtectedPolicyActivity activity) {
        activity.pendingRefresh = true;
        return true;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protected_policies);

        ListView listView = (ListView) findViewById(R.id.policy_listView);

        // Directory visibility decides both the starting filter and whether the spinner is shown.
        boolean isFeatureShown = com.pellario.neon.BbmApplication.getAdsModel().isDirectoryVisible();

        // Visible gives mode 2 (every forced-on policy) with a spinner; hidden gives mode 3
        // (forced-on policies of the listed types) with the spinner removed.
        displayMode = isFeatureShown ? 2 : 3;
        filterMode = displayMode;

        toolbar = (SpinnerToolbar)findViewById(R.id.counts_toolbar);
        setupToolbar(toolbar, resolveString(R.string.title_applied_policies), true, false);

        spinner = toolbar.getSpinner();

        if (isFeatureShown) {
            // The order of this list sets the spinner positions the selection listener receives:
            // applied first, then the second entry.
            ArrayList<String> list = new ArrayList<>();
            list.add(resolveString(R.string.policy_category_applied));
            list.add(resolveString(R.string.update_all));

            ArrayAdapter<String> adapter = new ProtectedPolicySpinnerAdapter(this, this, list);
            ProtectedPolicySpinnerListener listener = new ProtectedPolicySpinnerListener(this);
            adapter.setDropDownViewResource(R.layout.nav_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(listener);
        } else {
            toolbar.setTitle(resolveString(R.string.title_applied_policies));

            spinner.setVisibility(View.GONE);
        }

        applyTitle();

        // The list adapter is created only after filterMode is final, and it is the one
        // rebuildList notifies.
        adapter = new ProtectedPolicyListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    private String resolveString(int key) {
        return getResources().getString(key);
    }

    final void applyTitle() {
        toolbar.setTitle(resolveString(R.string.title_applied_policies));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The load task runs only while the screen is in the foreground; onPause stops it before
        // calling super.
        loadTask.start();
    }

    @Override
    protected void onPause() {
        loadTask.stop();

        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
}
