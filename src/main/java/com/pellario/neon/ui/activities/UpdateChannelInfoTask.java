/*
 * Background task that fills the capture screen's banner avatar, name and description for the kind
 * of barcode shown. A context-free barcode shows a contact and their PIN, a channel barcode shows
 * the channel and its all-time subscriber count, and a group barcode shows the group and its
 * member count. Channel and group banners are filled only once the entity's exists is YES. The
 * kinds are checked in order, so the first match wins.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Channel;
import com.pellario.neon.model.ChannelStats;
import com.pellario.neon.model.Contact;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.StringUtils;
import com.pellario.neon.util.TriState;

import java.util.List;

final class UpdateChannelInfoTask extends BackgroundTask2 {
    final CaptureBarcodeActivity activity;
    UpdateChannelInfoTask(final CaptureBarcodeActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        if (CaptureBarcodeActivity.isContextFreeBarcode(activity)) {
            final Contact user = activity.serviceLocator.bbmdsModel.getUser(activity.userUri);
            Contact loggedInUser;

            activity.bannerAvatar.setContent(user);
            activity.bannerNameView.setText(ContactNames.getDisplayName(user));
            loggedInUser = activity.serviceLocator.bbmdsModel.getCurrentUser();
            // A case-insensitive uri match means the barcode belongs to the logged-in user.
            if (user.uri.equalsIgnoreCase(loggedInUser.uri) ) {
                // prefer the custom pin of the local user when enabled and set
                final String pin = activity.serviceLocator.bbmdsModel.isCustomPinEnabled()
                        && !loggedInUser.customPin.isEmpty() ? loggedInUser.customPin : loggedInUser.pin;
                activity.bannerDescriptionView.setText(ContactNames.formatPin(activity, pin, loggedInUser.pinType));
            } else {
                activity.bannerDescriptionView.setText(ContactNames.formatContactPin(activity, user));
            }
        } else if (CaptureBarcodeActivity.isChannelBarcode(activity)) {
            final Channel canonicalChannel = activity.appDataStore.getChannel(activity.channelUri);
            if (canonicalChannel.exists == TriState.YES) {
                activity.bannerAvatar.setContent(canonicalChannel);
                activity.bannerNameView.setText(canonicalChannel.name);
                // Stats are keyed by the JSON string that StatsRequests.buildStatsJson builds for
                // this channel with range AllTime.
                final ChannelStats stats = activity.appDataStore.getChannelStats(StatsRequests.buildStatsJson(
                        activity.channelUri, "AllTime"));

                // An empty count becomes 0 and "42" becomes 42; a non-numeric string makes
                // Integer.valueOf throw NumberFormatException.
                final int channelSubscriberCount = Integer.valueOf(StringUtils.isEmpty(stats.subscriberCount) ? "0" : stats.subscriberCount);
                // The count both picks the plural form and fills its placeholder.
                activity.bannerDescriptionView.setText(activity.getResources().getQuantityString(R.plurals.caupure_barcode_channel_subscriber_count, channelSubscriberCount, channelSubscriberCount));
            }
        } else if (activity.isGroupBarcode()) {
            // The member count is the size of the observed member list, read before the group's
            // existence is checked.
            final int groupMemberCount = ((List) activity.sessionManager.observeMembers(activity.groupUri).get()).size();
            final Group group = activity.sessionManager.getGroup(activity.groupUri);
            if (group.exists == TriState.YES) {
                activity.bannerAvatar.setContent(group);
                activity.bannerNameView.setText(group.name);
                activity.bannerDescriptionView.setText(activity.getResources().getQuantityString(R.plurals.caupure_barcode_group_member_count, groupMemberCount, groupMemberCount));
            }
        }
    }
}
