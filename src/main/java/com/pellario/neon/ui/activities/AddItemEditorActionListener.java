/*
 * Turns an editor action on the item input field into a call to
 * GroupListItemsActivity.addItemFromInput. The same activity method is also reached from the
 * add-new button, so both paths add an item in the same way.
 */
package com.pellario.neon.ui.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pellario.neon.Logger;

final class AddItemEditorActionListener implements TextView.OnEditorActionListener {
    final GroupListItemsActivity activity;

    AddItemEditorActionListener(GroupListItemsActivity activity) {
        this.activity = activity;
    }

    // Enter key or the "done" IME action adds the typed item.
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // `&&` binds tighter than `||`. So the DONE action fires even when keyEvent is null, and
        // an Enter key event fires whatever the actionId is.
        if (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
            Logger.debug("OnEditorActionListener for mAddItemEditText clicked", GroupListItemsActivity.class);
            this.activity.addItemFromInput();
        }

        // Returning false reports the action as not consumed, so the editor's default handling
        // still runs after the item is added.
        return false;
    }
}
