/*
 * Caches the row views that BroadcastSuggestionAdapter finds in createView for reuse in bindView.
 */
package com.pellario.neon.ui.activities;

import android.widget.RelativeLayout;

import com.pellario.neon.ui.InlineImageTextView;

final class BroadcastSuggestionViewHolder
{
    RelativeLayout rootView;

    InlineImageTextView nameView;

    BroadcastSuggestionViewHolder(final BroadcastSuggestionAdapter adapter)
    {
    }
}
