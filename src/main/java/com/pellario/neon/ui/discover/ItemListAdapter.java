/*
 * List adapter for BaseListFragment that leaves row keys to the fragment's getItemKey.
 */
package com.pellario.neon.ui.discover;

import android.content.Context;

import com.pellario.neon.reactive.DataSource;

final class ItemListAdapter extends BlockedItemAdapter{

	final BaseListFragment fragment;
	
	ItemListAdapter(BaseListFragment fragment, 
			Context context, DataSource source) {
		super(fragment, context, source);
		this.fragment = fragment;
	}
	

    @Override
    protected final Object getKey(final Object item) {
        // The raw BaseListFragment type lets the item pass through without a cast to T.
        return fragment.getItemKey(item);
    }
}
