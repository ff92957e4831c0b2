/*
 * A vertical card titled "Participants" that is bound to a group uri and, once bound, opens
 * GroupParticipantDetailsActivity for that group when tapped. It also keeps an image fetcher
 * handed in from outside; nothing in this class reads it.
 */
package com.pellario.neon.ui.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.ui.activities.GroupParticipantDetailsActivity;
import com.pellario.neon.util.image.ImageDisplayRequest;

/**
 * Card on the group profile screen; shows its title and the group it is bound to, and opens the
 * group's members when tapped.
 */
public class GroupParticipantCardView extends LinearLayout {
    private final TextView titleView;
    public String groupUri = "";

    public GroupParticipantCardView(Context context) {
        this(context, null);
    }

    public GroupParticipantCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with a default style of 0.
     */
    public GroupParticipantCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setText("Participants");
        addView(titleView);
    }

    /**
     * Until this is first called the card has no click listener, so a tap does nothing.
     */
    public void setGroupUri(String uri) {
        groupUri = uri == null ? "" : uri;
        // Each call replaces the listener; it reads groupUri when tapped, so it uses the latest
        // stored value.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The group travels to the details screen as the string extra "groupUri", which
                // may be empty but not null.
                getContext().startActivity(new Intent(getContext(), GroupParticipantDetailsActivity.class)
                        .putExtra("groupUri", groupUri));
            }
        });
    }

    /** The fetcher that loads the participants' pictures. */
    public ImageDisplayRequest imageFetcher;

    public void setImageFetcher(ImageDisplayRequest fetcher) {
        imageFetcher = fetcher;
    }
}
