/*
 * Reacts to each change of the search text. It shows or hides the clear button, cancels any
 * pending search, and filters contacts on the trimmed text. It also decides whether that text can
 * start a chat by PIN.
 */
package com.pellario.neon.ui.activities;

import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;

final class SearchQueryTextListener implements SearchView.OnQueryTextListener {
    SearchQueryTextListener(SelectContactActivity activity) {
        this.activity = activity;
        return;
    }

    // Implements SearchView.OnQueryTextListener:
    @Override
    public final boolean onQueryTextSubmit(final String text) {
        // Returning false leaves submit to SearchView's default handling.
        return false;
    }
    
    @Override
    public final boolean onQueryTextChange(final String text) {
        if (this.activity.showSearchHint) {
            this.activity.clearButton.setVisibility(TextUtils.isEmpty(text) ? View.GONE
                    : View.VISIBLE);
        } else if (this.activity.clearButton.getVisibility() != View.GONE) {
            this.activity.clearButton.setVisibility(View.GONE);
        }

        this.activity.pendingSearch = false;
        this.activity.pendingPin = text.trim();
        this.activity.filterContacts(this.activity.pendingPin);
        this.activity.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // pinValid needs the trimmed text to be a PIN or vanity PIN and not the user's own PIN in
        // any letter case. Typing one's own PIN gives false.
        this.activity.pinValid = !this.activity.pendingPin.equalsIgnoreCase(
                BbmApplication.getAdsModel().getOwnPin())
                && (InviteManager.isVanityPin(this.activity.pendingPin)
                || InviteManager.isPin(this.activity.pendingPin));
        this.activity.updateStartChatByPin();
        return true;
    }

    private final SelectContactActivity activity;
}
