package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.model.CallStateHolder;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RequestListElements;
import com.pellario.neon.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built JSON Requests for Stats Data store.
 */
public final class StatsRequests
{
    /**
     * Build json string to request channelStats from stats data store.
     * @param channelId channel ID
     * @param timeRange time range, e.g. "AllTime"
     * @return channel stats json string
     */
    public static String buildStatsJson(final String channelId, final String timeRange)
    {
        // Builds a JSON object holding both "timeRange" and "channelUri" and returns its string
        // form.
        final JSONObject jsonObject = new JSONObject();
        String statsReq = "";

        try
        {
            jsonObject.put("timeRange", timeRange);
            jsonObject.put("channelUri", channelId);
            statsReq = JsonUtils.stringify(jsonObject);
        }
        catch (final JSONException ex)
        {
            // If a value cannot be added, the result is an empty string.
            Logger.exception(ex);
        }

        return statsReq;
    }

    /**
     * Request the all-time stats of a channel.
     */
    public static void requestChannelStats(final String channelId)
    {
        // The request list holds one entry keyed by "id", holding the same two fields as
        // buildStatsJson.
        final List<JSONObject> requests = new ArrayList<JSONObject>();

        try
        {
            final JSONObject reqModel = new JSONObject();
            final JSONObject data = new JSONObject();
            data.put("timeRange", "AllTime");
            data.put("channelUri", channelId);
            reqModel.put("id", data);
            requests.add(reqModel);
        }
        catch (final JSONException ex)
        {
            // If building fails the list stays empty, and the request is still submitted.
            Logger.exception(ex);
        }

        // The request is tagged "channelStats" and submitted to the entity store.
        final RequestListElements request = CallStateHolder.commentBatchRequest(requests, "channelStats");
        ((EntityStore) BbmApplication.getAdsModel()).submit(request);
    }
}
