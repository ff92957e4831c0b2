package com.pellario.neon.invite;

import java.util.regex.Pattern;

/** Tells a channel id that an invite or a link names: "C" and eight hexadecimal digits. */
public final class InviteUtils {

    private static final Pattern CHANNEL_ID = Pattern.compile("[Cc][0-9a-fA-F]{8}");

    private InviteUtils() {
    }

    public static boolean isValidChannelId(String channelId) {
        return channelId != null && CHANNEL_ID.matcher(channelId).matches();
    }
}
