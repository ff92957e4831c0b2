/*
 * Caches a header row's TextView as that row's tag, so ProtectedPolicyListAdapter can refill
 * recycled header rows without findViewById.
 */
package com.pellario.neon.ui.activities;

import android.widget.TextView;

public final class CategoryViewHolder {
    TextView categoryText;
    final ProtectedPolicyListAdapter adapter;

    public CategoryViewHolder(ProtectedPolicyListAdapter protectedPolicyListAdapter) {
        this.adapter = protectedPolicyListAdapter;
    }
}
