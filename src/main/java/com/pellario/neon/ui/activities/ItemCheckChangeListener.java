package com.pellario.neon.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

/**
 * Turns a checkbox change into a click on its row, so both paths share one selection logic.
 */
final class ItemCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    ItemCheckChangeListener(SelectContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(final CompoundButton button, final boolean checked) {
        // The tag is the row view. Both createView and bindView set it.
        final View view = (View) button.getTag();
        if (view != null) {
            // Mark that the following click comes from the checkbox itself,
            // so it toggles the selection instead of finishing right away.
            this.activity.checkboxClicked = true;
            // The position is looked up on each change because rows are recycled.
            final int position = this.activity.listView.getPositionForView(view);
            this.activity.listView.performItemClick(view, position,
                    this.activity.listView.getItemIdAtPosition(position));
        }
    }
    
    private final SelectContactActivity activity; 
}
