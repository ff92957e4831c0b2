/*
 * Chooses one image creative from a list of JSON descriptions by height and loads its image on
 * demand. selectByHeight builds the AdCreative from the chosen JSON object, reading its height and
 * url. loadCreative hands out one cached observable value per instance. That value is seeded with
 * the avatar placeholder and filled by a CreativeDownloadTask, which starts on the first call
 * only.
 */
package com.pellario.neon.util;

import android.content.Context;
import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.AdCreativeData;
import com.pellario.neon.reactive.DataSource;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public final class AdCreative
{
    /**
     * Null until the first loadCreative call; afterwards every call returns this same object.
     */
    private ObservableValue<AdCreativeData> cachedCreative;
    private final int height;
    public final String url;

    private AdCreative(JSONObject creativeObject)
    {
        // optInt and optString fall back to defaults here instead of throwing when a key is
        // absent.
        height = creativeObject.optInt("height");
        url = creativeObject.optString("url");
    }

    public static AdCreative selectByHeight(List<JSONObject> creatives, int desiredHeight)
    {
        int r_desiredIndex = -1;
        int r_desiredHeight = 0;

        int[] srcHeights = new int[creatives.size()];
        int[] orderedHeights = new int[creatives.size()];
        try {
            // A single creative is returned without its height being parsed, so a missing or
            // malformed height there does no harm.
            if (creatives.size() == 1) {
                // fast path: just return the only creative
                AdCreative result = new AdCreative(creatives.get(0));
                return result;
            }

            for (int i=0; i<creatives.size(); ++i) {
                // getString throws when height is missing and parseInt throws when it is not an
                // integer. The catch below then leaves the index at -1, so the first creative is
                // returned.
                srcHeights[i] = Integer.parseInt(creatives.get(i).getString("height"));
                orderedHeights[i] = Integer.parseInt(creatives.get(i).getString("height"));
            }
            Arrays.sort(orderedHeights);


            // have ordered list of heights
            // now select
            // if desiredHeight is above all heights then just return last image (biggest),
            // else walk down the ordered heights from the biggest one
            if (desiredHeight > orderedHeights[orderedHeights.length-1]) {
                r_desiredHeight = orderedHeights[orderedHeights.length-1];
            } else {
                r_desiredHeight = orderedHeights[orderedHeights.length -1];
                for (int i=orderedHeights.length -1; i >=0; --i) {
                    // Walks down from the largest height while it still exceeds desiredHeight, so
                    // it keeps the smallest height above it. With heights 100, 50, 200 and
                    // desiredHeight 120, the walk takes 200 and stops at 100, giving 200; with
                    // desiredHeight 40 it ends at 50.
                    if (desiredHeight < orderedHeights[i] || desiredHeight >= r_desiredHeight) {
                        r_desiredHeight = orderedHeights[i];
                    } else {
                        break;
                    }
                }
            }

            // now find matching original entry
            for (int i=0; i<srcHeights.length; ++i) {
                // There is no break, so with duplicate heights the last matching entry in the
                // original order is chosen.
                if (r_desiredHeight == srcHeights[i]) {
                    r_desiredIndex = i;
                }
            }


        } catch (Exception exception) {
            Logger.logException(exception);
        }

        int fixedIndex = Math.max(0, r_desiredIndex);
        AdCreative result = new AdCreative(creatives.get(fixedIndex));
        return result;
    }

    public final DataSource<AdCreativeData> loadCreative(final Context context) {
        if (this.cachedCreative == null) {
            this.cachedCreative = new ObservableValue<AdCreativeData>(new AdCreativeData(BbmApplication.getAdsModel().avatarModel.getPlaceholder()));
            new CreativeDownloadTask(context, cachedCreative).execute(new String[]{this.url});
        }
        return this.cachedCreative;
    }

    /**
     * Height and url together identify a creative; TextUtils.equals treats two null urls as equal.
     */
    public final boolean isSameAs(AdCreative adCreative) {
        if (this.height != adCreative.height) return false;
        return TextUtils.equals(this.url, adCreative.url);
    }
}
