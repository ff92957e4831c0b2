package com.pellario.neon.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.glympse.android.api.GEventListener;
import com.glympse.android.api.GGlympse;
import com.glympse.android.api.GUser;
import com.pellario.neon.R;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.ui.activities.GlympseLinkInfo;
import com.pellario.neon.util.glympse.UserStyles;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks whose live location the viewer follows: everybody of the conversation's shares, or one
 * person. A bar shows the choice; tapping it opens the list of people; the close button goes back
 * to everybody. The viewer screen hands in the shares (one person each) and hears the choice
 * through callback; it adds the selector to the location service's listeners while shown, and
 * the selector redraws on the service's events.
 */
public class GlympseUserSelector extends LinearLayout implements GEventListener {
    public GGlympse glympse;
    public UserSelectorCallback callback;
    final Context context;
    final List<GUser> users = new ArrayList<GUser>();
    String fallbackName = "";
    int[] theme;
    final GlympseUserSelectorItem selectedItem;
    final ListView expandedList;
    final ImageView toggle;
    final ImageView closeButton;
    final UserSelectorAdapter adapter;

    /** A person of the shares: the sender of one shared location. */
    static final class EntryUser implements GUser {
        final GlympseLinkInfo entry;

        EntryUser(GlympseLinkInfo entry) {
            this.entry = entry;
        }
    }

    public GlympseUserSelector(Context context) {
        this(context, null);
    }

    public GlympseUserSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        theme = new int[] {
                getResources().getColor(R.color.bubble_sender_mpc_0),
                getResources().getColor(R.color.bubble_sender_mpc_1),
                getResources().getColor(R.color.bubble_sender_mpc_2),
                getResources().getColor(R.color.bubble_sender_mpc_3) };

        UserSelectorClickListener clickListener = new UserSelectorClickListener(this);
        LinearLayout bar = new LinearLayout(context);
        bar.setId(R.id.view_glympse_user_selector_root);
        bar.setOrientation(HORIZONTAL);
        bar.setOnClickListener(clickListener);
        selectedItem = new GlympseUserSelectorItem(context);
        selectedItem.setId(R.id.view_glympse_user_selector_selected);
        selectedItem.setOnClickListener(clickListener);
        bar.addView(selectedItem, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        closeButton = new ImageView(context);
        closeButton.setId(R.id.view_glympse_user_selector_all);
        closeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        closeButton.setContentDescription(getResources().getString(R.string.glympse_user_selector_all));
        closeButton.setOnClickListener(clickListener);
        closeButton.setVisibility(GONE);
        bar.addView(closeButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        toggle = new ImageView(context);
        toggle.setId(R.id.view_glympse_user_selector_toggle);
        toggle.setImageResource(android.R.drawable.arrow_down_float);
        toggle.setOnClickListener(clickListener);
        bar.addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        adapter = new UserSelectorAdapter(this, (byte) 0);
        expandedList = new ListView(context);
        expandedList.setAdapter(adapter);
        expandedList.setOnItemClickListener(new UserSelectorItemClickListener(this));
        expandedList.setVisibility(GONE);
        addView(expandedList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selectedItem.setType(0);
    }

    /** The shares of the conversation, one person each; a chosen person no longer among them is let go. */
    public void setEntries(List<GlympseLinkInfo> entries) {
        users.clear();
        if (entries != null) {
            for (GlympseLinkInfo entry : entries) {
                users.add(new EntryUser(entry));
            }
        }
        if (selectedItem.getType() == 1 && !users.contains(selectedItem.getUser())) {
            String code = ((EntryUser) selectedItem.getUser()).entry.value;
            selectedItem.setType(0);
            closeButton.setVisibility(GONE);
            setSelectedCode(code);
        }
        refresh();
    }

    /** People are named after the conversation, as the location service tells no names. */
    public void setConversation(Conversation conversation) {
        fallbackName = conversation == null ? "" : conversation.title;
        refresh();
    }

    /** Follows the person whose share has this invite code, when there is one. */
    public void setSelectedCode(String code) {
        for (GUser user : users) {
            if (((EntryUser) user).entry.value.equals(code)) {
                String displayName = UserStyles.getDisplayName(user, fallbackName);
                selectedItem.setColor(UserStyles.getColor(user, displayName, theme));
                selectedItem.bind(user, displayName);
                closeButton.setVisibility(VISIBLE);
                break;
            }
        }
        refresh();
    }

    public void refresh() {
        if (selectedItem.getType() == 1) {
            String displayName = UserStyles.getDisplayName(selectedItem.getUser(), fallbackName);
            selectedItem.bind(selectedItem.getUser(), displayName);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void eventsOccurred(GGlympse glympse, int listener, int events, Object param) {
        refresh();
    }
}
