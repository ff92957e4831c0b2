package com.pellario.neon.util;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelInvitationSendRequest;
import com.pellario.neon.model.ChannelUnsubscribeRequest;
import com.pellario.neon.model.SubscribeReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Joining and leaving channels and inviting contacts to them.
 */
public final class ChannelJoinHelper {

    private ChannelJoinHelper() {
    }

    /** Joins the channel, under the reason, unless already joined, and opens it. */
    public static void join(Channel channel, Activity activity, ImageView view, SubscribeReason reason) {
        ChannelUtils.fetchChannelPost(activity, channel.uri, true, Optional.of(reason));
    }

    /**
     * Leaves (unsubscribes from) the channel, as the leave dialog confirms; the screen closes
     * when asked to.
     */
    public static void join(Channel channel, SubscribeReason reason, FragmentActivity activity, boolean finishOnJoin) {
        BbmApplication.getAdsModel().submit(new ChannelUnsubscribeRequest(channel.uri));
        if (finishOnJoin && activity != null) {
            activity.finish();
        }
    }

    /**
     * The games tile was tapped (its screen opens by the tile's type): counts the view, as the
     * other discover tiles count theirs.
     */
    public static void onGamesSelected(Activity activity) {
        if (activity != null) {
            BbmApplication.getEventTracker().increment(activity, "number_of_games_views");
        }
    }

    /** Invites the contacts picked by PIN and by uri to the channel, with the message. */
    public static void inviteToChannel(String channelUri, String message, ArrayList<String> pins, ArrayList<String> uris) {
        if (TextUtils.isEmpty(channelUri)) {
            return;
        }
        List<String> to = new ArrayList<>(uris);
        to.addAll(pins);
        if (to.isEmpty()) {
            return;
        }
        ChannelInvitationSendRequest request = new ChannelInvitationSendRequest(channelUri, to);
        if (!TextUtils.isEmpty(message)) {
            request.withInviteMessage(message);
        }
        BbmApplication.getAdsModel().submit(request);
    }
}
