/*
 * Binds a realtime location share message into a chat bubble with an icon, a remaining-time line,
 * a label and an action button. createView builds the bubble once. bind looks up the share's
 * LocationState by a key derived from the message's text context and picks one of four displays:
 * loading, live with time left, expired, or permission missing. Each display sets its own click
 * handlers on the time line, button and icon, and those handlers read context and message from
 * this object when fired. showExpired and showPermissionDenied read activity and message, so bind
 * must set them first.
 */
package com.pellario.neon.ui.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.DeliveryState;
import com.pellario.neon.model.Message2;
import com.pellario.neon.model.MessageRecallStatus;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.GroupActivity;
import com.pellario.neon.ui.adapter.ItemBinder;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.TriState;
import com.pellario.neon.util.glympse.LocationKeys;
import com.pellario.neon.util.glympse.LocationRegistry;
import com.pellario.neon.util.glympse.LocationState;
import com.pellario.neon.util.time.DurationFormatter;
import com.pellario.neon.util.time.TimeFormatSettings;

import java.util.Collections;
import java.util.List;

/**
 * Renders a chat message.
 */
public final class RealtimeLocationMessageView implements ItemBinder, BubbleContentHolder {
    final Context context;
    protected ImageView iconView;
    protected TextView expireTimeView;
    protected TextView labelView;
    protected Button actionButton;
    protected View itemView;
    private BubbleLayout bubbleHolder;
    /**
     * Set by each bind; the click listeners read its sender URI and direction.
     */
    Message2 message;
    /**
     * Color scheme of the current item, set by bind before either display helper runs.
     */
    private GroupActivity activity;
    private final boolean compactLayout;
    private final BbmdsModel dataStore;

    public RealtimeLocationMessageView(Context context, boolean compactLayout, BbmdsModel dataStore) {
        this.context = context;
        this.compactLayout = compactLayout;
        this.dataStore = dataStore;
    }

    @Override public View createView(LayoutInflater inflater, ViewGroup container) {
        if (compactLayout) {
            bubbleHolder = new LeftBubbleLayout(inflater, container);
        } else {
            bubbleHolder = new PlainTextContentView(inflater, container);
        }

        itemView = bubbleHolder.inflateContent(inflater, R.layout.chat_bubble_glympse);

        iconView = (ImageView) itemView.findViewById(R.id.message_realtime_location_glympse_icon);
        expireTimeView = (TextView) itemView.findViewById(R.id.message_realtime_location_expire_time);
        labelView = (TextView) itemView.findViewById(R.id.message_realtime_location_label);
        bubbleHolder.addTextView(expireTimeView);
        bubbleHolder.addTextView(labelView);
        actionButton = (Button) itemView.findViewById(R.id.message_realtime_location_view_glympse_button);

        // The compact layout gets no whole-bubble handlers. The long press is attached only when
        // the context is an Activity, because its listener casts to one.
        if (!compactLayout) {
            if (context instanceof Activity) {
                itemView.setOnLongClickListener(new RealtimeLocationLongClickListener(this));
            }

            itemView.setOnClickListener(new RealtimeLocationClickListener(this));
        }

        return bubbleHolder.getView();
    }

    @Override
    public void bind(Object item, int position) throws TaskException {
        MessageItem vm = (MessageItem) item;
        message = vm.message;

        // Nonexistent messages stop here before activity is set, so the views keep the previous
        // bind's state.
        if (message.exists != TriState.YES) {
            Logger.warn("Shouldn't ever get here. Nonexistent messages have their own item type.");
            return;
        }

        activity = vm.groupActivity;
       
        bubbleHolder.bind(vm);
        iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_message_bubble_realtime_location));

        // Apply "failed" styling.
        if (message.status == DeliveryState.Failed) {
            // A failed message shows its body in the time line, hides the button and returns
            // before any location lookup, so handlers from an earlier bind stay attached.
            MessageViews.setMessageBody(vm.message, expireTimeView, vm.groupActivity, vm.textSize.get());
            actionButton.setVisibility(View.GONE);
            return;
        } else {
            MessageViews.applyFontScale(labelView, vm.textSize.get());
        }

        iconView.setVisibility(View.VISIBLE);
        expireTimeView.setVisibility(View.VISIBLE);

        // Without this permission, or with no visible entry for this share, the bubble shows the
        // permission-missing display.
        if (PermissionUtils.hasPermission(this.context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (null != expireTimeView) {
                // The registry key comes from the message's text context; a null result from get()
                // also leads to the permission-missing display.
                String glympseKey = LocationKeys.forChannel(dataStore.getTextMessageContext(message.contextId));
                LocationState entry = LocationRegistry.lookup(glympseKey).get();
                if (null != entry && !entry.hidden) {
                    // MAYBE means the share is still loading: plain text and no button, with
                    // handlers from an earlier bind left in place.
                    if (entry.state == TriState.MAYBE) {
                        expireTimeView.setText(context.getString(R.string.glympse_loading));
                        expireTimeView.setTypeface(null, Typeface.NORMAL);
                        actionButton.setVisibility(View.GONE);
                    } else if (entry.state == TriState.NO) {
                        showExpired();
                    } else {
                        com.glympse.android.api.GGlympse glympseAccount = GlympseManager.getInstance().glympse;
                        // A zero duration, an ended share or an expiry at or before the Glympse
                        // clock all count as expired.
                        long timeLeft = entry.expiresAt - glympseAccount.getTime();
                        if (0 == entry.duration || entry.ended || timeLeft <= 0) {
                            showExpired();
                        } else {
                            // Recomputed against the clock just before formatting; integer
                            // division by 1000 turns 90500 into 90 before it is formatted.
                            timeLeft = entry.expiresAt - GlympseManager.getInstance().glympse.getTime();
                            expireTimeView.setText(DurationFormatter.getInstance().format(context, timeLeft / 1000L, TimeFormatSettings.getInstance()));

                            // Only the sender sees the action button; for a recipient the share
                            // code is recorded in the manager's store under the sender's key.
                            if (!message.incoming) {
                                actionButton.setVisibility(View.VISIBLE);
                            } else {
                                actionButton.setVisibility(View.GONE);
                                String userUrl = ContactNames.toKey(message.senderUri);
                                // Only the first code stored for a sender is kept; later shares
                                // from the same sender do not replace it.
                                if (!GlympseManager.getInstance().store.containsKey(userUrl)) {
                                    GlympseManager.getInstance().store.put(userUrl, entry.code);
                                }
                            }


                            int textColor = activity.textColor;
                            expireTimeView.setTypeface(null, Typeface.BOLD);
                            expireTimeView.setClickable(true);

                            // Set only for a live share, so an expired entry keeps the handlers
                            // that showExpired installed.
                            GlympseClickListener glympseListener = new GlympseClickListener(this, entry);

                            if(expireTimeView != null) {
                                expireTimeView.setOnClickListener(glympseListener);
                            }

                            if(actionButton != null) {
                                actionButton.setOnClickListener(glympseListener);
                            }

                            if(iconView != null) {
                                iconView.setOnClickListener(glympseListener);
                            }
                        }
                    }
                }
                else {
                    showPermissionDenied();
                }
            }
        } else {
            showPermissionDenied();
        }
    }

    /**
     * All three targets get the same LocationPermissionClickListener, so a tap on any of them
     * requests fine location; the button is hidden.
     */
    private void showPermissionDenied(){
        context.getResources().getColor(activity.bubbleColor);
        expireTimeView.setTypeface(Typeface.DEFAULT);
        expireTimeView.setText(context.getString(R.string.glympse_permission_denied_bubble));
        actionButton.setVisibility(View.GONE);

        LocationPermissionClickListener permissionClickListener = new LocationPermissionClickListener(this);
        expireTimeView.setOnClickListener(permissionClickListener);
        actionButton.setOnClickListener(permissionClickListener);
        iconView.setOnClickListener(permissionClickListener);
    }

    private void showExpired(){
        context.getResources().getColor(activity.bubbleColor);
        expireTimeView.setTypeface(Typeface.DEFAULT);
        // The expired label is wrapped in italic tags and parsed into styled text.
        expireTimeView.setText(Html.fromHtml("<i>" + context.getString(R.string.glympse_expired) + "</i>"));
        actionButton.setVisibility(View.GONE);

        // A sender's expired share has no click handlers; for a recipient only the icon stays
        // tappable and opens the Glympse panel.
        if(!message.incoming) {
            expireTimeView.setOnClickListener(null);
            actionButton.setOnClickListener(null);
            iconView.setOnClickListener(null);
        }
        else{
            ExpiredGlympseClickListener glympseListener = new ExpiredGlympseClickListener(this);
            iconView.setOnClickListener(glympseListener);
            expireTimeView.setOnClickListener(null);
            actionButton.setOnClickListener(null);
        }

    }

    @Override public void recycle() {
        // Clears only the time text; click handlers stay until the next bind replaces them.
        bubbleHolder.recycle();
        expireTimeView.setText(null);
    }

    @Override public List<View> getViews() {
        return Collections.singletonList(itemView);
    }
}
