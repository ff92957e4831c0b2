/*
 * Opens the sticker club's details page when the sticker packs link is tapped, using the app name
 * and the URL that SubscriptionDetailsCallback stored.
 */
package com.pellario.neon.ui.discover;

import android.text.TextUtils;
import android.view.View;

import com.pellario.neon.store.Navigator;

final class StickerPacksClickListener implements View.OnClickListener{

	final AppSubscriptionFragment fragment;
	
	StickerPacksClickListener(AppSubscriptionFragment fragment) {
		this.fragment = fragment;
	}
	@Override
    public final void onClick(View v) {
        // detailsUrl stays null until the details fetch succeeds, so taps before then or after an
        // error do nothing.
        if (!TextUtils.isEmpty(fragment.detailsUrl)) {
            Navigator.openUrl(fragment.getActivity(), fragment.appName, fragment.detailsUrl);
        }
    }

}
