/*
 * Holds the four child views of one search-result row so they are looked up once, and keeps the
 * adapter that created the row.
 */
package com.pellario.neon.ui.adapter;

import android.widget.TextView;

import com.pellario.neon.ui.InlineImageTextView;
import com.pellario.neon.ui.MultiAvatarView;

final class ResultViewHolder {
    MultiAvatarView avatar;
    InlineImageTextView title;
    InlineImageTextView subtitle;
    TextView date;
    final SearchResultAdapter adapter;

    ResultViewHolder(final SearchResultAdapter searchResultAdapter) {
        adapter = searchResultAdapter;
    }
}
