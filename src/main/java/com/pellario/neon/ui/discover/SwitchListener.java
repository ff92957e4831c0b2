/*
 * Maps a selection index onto StoreFragment's all-selected flag through the
 * SelectionSwitchMap.selection table. A mapped value of 1 sets the flag, 2 clears it, and any
 * other value leaves it unchanged.
 */
package com.pellario.neon.ui.discover;

import com.pellario.neon.ui.selection.SelectionListener;

final class SwitchListener implements SelectionListener
{
    final StoreFragment owner;

    SwitchListener(StoreFragment storeFragment)
    {
        owner = storeFragment;
    }

    @Override
    public final void onSelect(int i)
    {
        // The index is 1-based: i = 1 reads entry 0, and i = 0 throws
        // ArrayIndexOutOfBoundsException.
        switch(SelectionSwitchMap.selection[i - 1])
        {
            case 1:
                StoreFragment.setAllSelected(owner, true);
                break;

            case 2:
                StoreFragment.setAllSelected(owner, false);
                break;
        }
    }
}
