/*
 * Runs on every search text change on the start-chat screen. It trims the query and refilters
 * contacts with it. It marks the text as found when it is a PIN or vanity PIN other than the
 * user's own, then updates the start-by-PIN state and redraws the list. Submitting is not handled
 * here.
 */
package com.pellario.neon.ui.activities;

import android.view.inputmethod.EditorInfo;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.invite.InviteManager;

final class StartChatQueryListener implements android.support.v7.widget.SearchView.OnQueryTextListener {
    final StartChatActivity activity;

    StartChatQueryListener(StartChatActivity startChatActivity) {
        this.activity = startChatActivity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String query) {
        // A new query clears any earlier not-found result before it is checked again.
        this.activity.pinNotFound = false;
        this.activity.pinQuery = query.trim();
        StartChatActivity.filterContacts(this.activity, this.activity.pinQuery);
        this.activity.searchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // The user's own id is never offered as a chat target.
        this.activity.pinFound = (!this.activity.pinQuery.equalsIgnoreCase(BbmApplication.getAdsModel().getOwnPin())) && (InviteManager.isPin(this.activity.pinQuery) || InviteManager.isVanityPin(this.activity.pinQuery));
        StartChatActivity.updateStartChatByPin(this.activity);
        this.activity.contactAdapter.notifyDataSetChanged();
        return true;
    }
}
