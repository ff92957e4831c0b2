/*
 * Caches an entry row's label and info icon as the row's tag; ProtectedPolicyListAdapter refills
 * both, including the typeface, every time the row is bound.
 */
package com.pellario.neon.ui.activities;

import android.widget.ImageView;
import android.widget.TextView;

public final class EntitlementViewHolder {
    final ProtectedPolicyListAdapter adapter;
    TextView entitlementText;
    ImageView infoIcon;

    public EntitlementViewHolder(ProtectedPolicyListAdapter protectedPolicyListAdapter) {
        this.adapter = protectedPolicyListAdapter;
    }
}
