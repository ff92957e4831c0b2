/*
 * Feeds the protected-policy ListView from the activity's listItems, drawing two kinds of rows:
 * category headers and policy entries. getItemViewType splits rows by isHeader. getView inflates
 * or recycles the matching layout, keeping its holder in the view tag, then fills the text, info
 * icon and typeface from the row. The activity's filterMode decides whether entries that are off
 * are drawn in italics.
 */
package com.pellario.neon.ui.activities;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.R;

final class ProtectedPolicyListAdapter
extends BaseAdapter {
    /**
     * listItems and filterMode are read through this reference on every call, so the rows follow
     * the activity's current state.
     */
    final ProtectedPolicyActivity activity;
    private LayoutInflater inflater;

    public ProtectedPolicyListAdapter(ProtectedPolicyActivity protectedPolicyActivity) {
        this.activity = protectedPolicyActivity;
        // "layout_inflater" is the system service name for LayoutInflater; it is fetched once and
        // reused for every new row.
        this.inflater = (LayoutInflater)protectedPolicyActivity.getSystemService("layout_inflater");
    }

    private PolicyListItem getItemAt(int n) {
        // No copy is kept: positions index the activity's list directly, so a position past its
        // end throws IndexOutOfBoundsException.
        return this.activity.listItems.get(n);
    }

    @Override
    public final int getCount() {
        return this.activity.listItems.size();
    }

    @Override
    public final Object getItem(int n) {
        return this.getItemAt(n);
    }

    @Override
    public final long getItemId(int n) {
        // The position doubles as the id, so ids change when the list is rebuilt; BaseAdapter
        // reports them as not stable by default.
        return n;
    }

    @Override
    public final int getItemViewType(int n) {
        // Header rows, for which isHeader is true, are type 0 and entries are type 1. Recycled
        // views come back only for the same type, so each getTag cast below matches its holder.
        return this.getItemAt(n).isHeader() ? 0 : 1;
    }

    @Override
    public final View getView(int n, View view, ViewGroup viewGroup) {
        // Branching on getItemViewType rather than on isHeader keeps the branch in step with the
        // pool the recycled view came from.
        switch (this.getItemViewType(n)) {
            case 0: {
                // An ENABLED_HEADER row shows the features_turned_on string; any other header type
                // shows features_turned_off.
                boolean enabledHeader = this.getItemAt(n).type == PolicyRowType.ENABLED_HEADER;
                CategoryViewHolder categoryViewHolder;
                // A null view means the ListView has nothing to recycle, so the layout is inflated
                // and its TextView cached in a new holder; otherwise the recycled header's holder
                // is reused.
                if (view == null) {
                    categoryViewHolder = new CategoryViewHolder(this);
                    // attachToRoot is false because the ListView adds the row itself; the parent
                    // only supplies layout params.
                    view = this.inflater.inflate(R.layout.list_item_protected_policy_category, viewGroup, false);
                    categoryViewHolder.categoryText = (TextView)view.findViewById(R.id.category);
                    view.setTag(categoryViewHolder);
                } else {
                    categoryViewHolder = (CategoryViewHolder)view.getTag();
                }
                // Headers are disabled and carry no click listener, so they act as labels rather
                // than selectable policy rows.
                view.setEnabled(false);
                view.setOnClickListener(null);
                categoryViewHolder.categoryText.setText(ProtectedPolicyActivity.lookupString(this.activity, enabledHeader ? R.string.features_turned_on : R.string.features_turned_off));
                return view;
            }
            case 1: {
                EntitlementViewHolder viewHolder;
                if (view == null) {
                    viewHolder = new EntitlementViewHolder(this);
                    view = this.inflater.inflate(R.layout.list_item_protected_policy, viewGroup, false);
                    viewHolder.entitlementText = (TextView)view.findViewById(R.id.entitlement);
                    viewHolder.infoIcon = (ImageView)view.findViewById(R.id.info);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (EntitlementViewHolder)view.getTag();
                }
                PolicyEntitlement policyEntitlement = this.getItemAt(n).policy;
                TextView textView = viewHolder.entitlementText;
                String label;
                // Each ProtectedPolicyType constant has a case here; a constant without one would
                // show an empty label.
                switch (policyEntitlement.type) {
                    case PROTECTED:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_protected);
                        break;
                    case AUTOPASSPHRASE:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_autopassphrase);
                        break;
                    case PROTECTED_PLUS:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_protected_plus);
                        break;
                    case CLOUD_DS:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_cloud_directory_service);
                        break;
                    case ARCHIVING:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_message_logging);
                        break;
                    case SECURE_CALL:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_protected_voice);
                        break;
                    case TEAM_CHAT:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_team_chat);
                        break;
                    case DISABLE_COPY:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_disable_copy);
                        break;
                    case DISABLE_EPHEMERAL:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.entitlement_ephemeral);
                        break;
                    case DISABLE_PRIVATE_CHAT:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.entitlement_private_chat);
                        break;
                    case DISABLE_RECALL:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.entitlement_recall);
                        break;
                    case DISABLE_SHRED:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.entitlement_shred);
                        break;
                    case ACTIVE_DIRECTORY:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_active_directory);
                        break;
                    case DISABLE_CHANNELS:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_disable_channels);
                        break;
                    case DISABLE_SHOP:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_disable_shop);
                        break;
                    case MESSAGE_EXPIRY:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_message_expiry);
                        break;
                    case VOICE_CALL:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_voice);
                        break;
                    case VIDEO_CALL:
                        label = ProtectedPolicyActivity.lookupString(policyEntitlement.activity, R.string.policy_video);
                        break;
                    default:
                        label = "";
                        break;
                }
                textView.setText(label);
                // Invisible keeps the icon's space, so
                // labels stay aligned. Only PROTECTED has a URL, so only that row shows the icon.
                viewHolder.infoIcon.setVisibility(policyEntitlement.getUrl() == null ? View.INVISIBLE : View.VISIBLE);
                // Entries that are off are shown in italics while filtering
                if (this.activity.filterMode == 1 && !policyEntitlement.isForcedOn()) {
                    textView = viewHolder.entitlementText;
                    this.activity.getResources().getColor(R.color.profile_header_field_desc_color);
                    viewHolder.entitlementText.setTypeface(null, Typeface.ITALIC);
                    return view;
                }
                // filterMode 1 is what ProtectedPolicySpinnerListener sets for any spinner
                // position but 0. Because isForcedOn is true for call and auto-passphrase types, a
                // VOICE_CALL entry with enabled false still stays upright in that mode.
                textView = viewHolder.entitlementText;
                this.activity.getResources().getColor(R.color.listItemTitle);
                // Both branches set a typeface because a recycled row may still carry the style of
                // the entry it showed before; otherwise an italic row could come back italic in
                // the wrong place.
                viewHolder.entitlementText.setTypeface(null, Typeface.NORMAL);
                return view;
            }
            default: {
                // Not reached, since getItemViewType returns only 0 or 1; the passed view is
                // returned unchanged.
                return view;
            }
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Must cover both values getItemViewType returns, 0 and 1; ListView sizes its recycling
        // pools from this count.
        return 2;
    }
}
