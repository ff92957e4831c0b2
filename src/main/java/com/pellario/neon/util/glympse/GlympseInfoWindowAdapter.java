package com.pellario.neon.util.glympse;

import android.content.Context;
import android.widget.TextView;
import android.view.View;

import com.glympse.android.api.GUser;
import com.glympse.map.lib.InfoWindowAdapter;

import java.util.List;

/**
 * The window above a person's marker on the live-location map: the person's name and the minutes
 * left of the share.
 */
public final class GlympseInfoWindowAdapter implements InfoWindowAdapter {
    private final Context context;
    final List<?> entries;
    final Object userInfo;

    public GlympseInfoWindowAdapter(Context context, List<?> entries, Object userInfo) {
        this.context = context;
        this.entries = entries;
        this.userInfo = userInfo;
    }

    @Override
    public View getInfoContents(GUser user) {
        final TextView text = new TextView(context);
        final long minutes = TicketUtils.getRemainingTime(user) / 60000L;
        text.setText((UserStyles.getDisplayName(user, null) + " " + minutes + " min").trim());
        return text;
    }
}
