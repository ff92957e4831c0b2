/*
 * A Task that opens the sticker details screen for the sticker currently bound to a holder.
 * execute reads the holder's sticker id, looks up the sticker and its smallest image, and returns
 * false while either record is MAYBE. It returns true otherwise, including when the id is empty.
 * The screen is launched only when both records are YES: from the activity for a result, or from
 * the holder's context when no activity is given.
 */
package com.pellario.neon.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.analytics.PurchaseFlow;
import com.pellario.neon.model.Sticker;
import com.pellario.neon.model.StickerImage;
import com.pellario.neon.tasks.Task;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.StickerDetailsActivity;
import com.pellario.neon.util.TriState;

public final class StickerOpenAction implements Task {

    final StickerBubbleHolder holder;
    final Activity activity;
    final int requestCode;

    public StickerOpenAction(StickerBubbleHolder stickerBubbleHolder, Activity activity) {
        this.holder = stickerBubbleHolder;
        this.activity = activity;
        // The fixed request code, 2, is what the activity's onActivityResult receives when the
        // details screen returns.
        requestCode = 2;
    }

    @Override
    public boolean execute() throws TaskException {
        boolean ret = true;

        final String externalStickerId = holder.getStickerId();
        if (!TextUtils.isEmpty(externalStickerId)) {

            Sticker sticker = BbmApplication.getAdsModel().getSticker(externalStickerId);
            StickerImage stickerImage = holder.resolveStickerImage();
            // For example, a sticker marked YES whose image query is still pending gives a MAYBE
            // image, so this returns false and nothing opens. An empty image list also yields the
            // MAYBE placeholder.
            ret = stickerImage.exists != TriState.MAYBE && sticker.exists != TriState.MAYBE;

            if (stickerImage.exists == TriState.YES && sticker.exists == TriState.YES) {
                final String stickerImageUrl = stickerImage.imageUrl;
                final String stickerPackExternalId = sticker.packId;

                final Intent stickerPackOpenIntent = new Intent(holder.context,
                        StickerDetailsActivity.class);
                // Passes the pack id, the image URL, the sticker's external id and the FullSticker
                // view source under fixed keys.
                stickerPackOpenIntent.putExtra("pack_id",
                        stickerPackExternalId);
                stickerPackOpenIntent.putExtra(
                        "showStickerDetail",
                        stickerImageUrl);
                stickerPackOpenIntent.putExtra("externalStickerId",
                        sticker.externalId);
                stickerPackOpenIntent.putExtra("viewSource",
                        PurchaseFlow.FullSticker);

                // Only the activity path sets updateAfterPurchase and asks for a result.
                if (activity != null) {
                    stickerPackOpenIntent.putExtra(
                            "updateAfterPurchase",
                            true);
                    activity.startActivityForResult(stickerPackOpenIntent,
                            requestCode);
                } else {
                    // Without an activity the screen starts from the holder's context, and no
                    // result comes back.
                    holder.context.startActivity(stickerPackOpenIntent);
                }
            }
        }

        return ret;
    }

}
