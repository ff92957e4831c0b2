/*
 * Click handler for a post photo. An expanded VideoPostHolder opens its url with caption2 through
 * Navigator. Any other holder toggles its postId in the selection set shared with the caller, and
 * animates the photo's selection mark to match.
 */
package com.pellario.neon.ui.adapter;

import android.content.Context;
import android.view.View;

import com.pellario.neon.Logger;
import com.pellario.neon.bali.ui.helpers.ViewAnimationHelper;
import com.pellario.neon.store.Navigator;

import java.util.Set;

final class SelectionClickListener implements View.OnClickListener {
    final FeedAdapter      adapter;
    final BasePostHolder   holder;
    final Set              selectedIds;
    final Context          context;

    SelectionClickListener(FeedAdapter adapter, BasePostHolder basePostHolder, Set set, Context context) {
        this.adapter = adapter; this.holder = basePostHolder; this.selectedIds = set; this.context = context;
    }

    @Override
    public final void onClick(View view) {
        Logger.debug("Image View clicked", FeedAdapter.class);
        // Expanded video rows skip selection entirely, so a tap on them leaves the set unchanged.
        if ((this.holder instanceof VideoPostHolder) && ((VideoPostHolder)this.holder).expanded) {
            VideoPostHolder holder = (VideoPostHolder)this.holder;
            Navigator.openUrl(this.adapter.context, holder.caption2, holder.url);
            return;
        }
        // Membership decides the direction: an absent id is shown and added, a present one is
        // hidden and removed.
        if (!this.selectedIds.contains(this.holder.postId)) {
            ViewAnimationHelper.showSelection(this.holder.photo, this.context, true);
            this.selectedIds.add(this.holder.postId);
            return;
        }
        ViewAnimationHelper.hideSelection(this.holder.photo, this.context, true);
        this.selectedIds.remove(this.holder.postId);
    }
}
