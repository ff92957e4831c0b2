/*
 * Background refresh of the policy screen. execute reads the current user, the metadata setting,
 * four feature entitlements, the channel access status and the call policies, and passes a boolean
 * for sixteen policy types to ProtectedPolicyActivity.updatePolicyState. It then rebuilds the list
 * once at the end. PROTECTED and ARCHIVING are not updated by this task.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.calls.CallManager;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.model.EntitlementState;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ChannelAccessStatus;
import com.pellario.neon.util.ProfileUtils;
import com.rim.bbm.BbmMediaCallService;

import org.json.JSONObject;

final class ProtectedPolicyLoadTask
extends BackgroundTask2 {
    final ProtectedPolicyActivity activity;

    ProtectedPolicyLoadTask(ProtectedPolicyActivity protectedPolicyActivity) {
        super((byte) 0);
        this.activity = protectedPolicyActivity;
    }

    @Override
    protected final void execute()
    throws TaskException {
        boolean videoCallAllowed = false;
        BbmdsModel dataStoreModel = BbmApplication.getAdsModel();
        Contact contact = dataStoreModel.getCurrentUser();
        // Auto-passphrase and Protected Plus come from the current user's contact; the states
        // below come from a single metadata snapshot.
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.AUTOPASSPHRASE, ProfileUtils.isAutoPassphraseEnabled(contact));
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.PROTECTED_PLUS, ProfileUtils.isProtectedPlus(contact));
        JSONObject metadata = dataStoreModel.metadataSetting.get();
        boolean cloudDirectoryEnabled = ProfileUtils.isCloudDirectoryEnabled(metadata);
        // && short-circuits: when the cloud directory is off, hasActiveDirectory is not called and
        // ACTIVE_DIRECTORY is false whatever directoryInfo holds. When the cloud directory is on
        // and directoryInfo has an active directory, both states are true.
        boolean activeDirectory = cloudDirectoryEnabled && ProfileUtils.hasActiveDirectory(contact.directoryInfo);
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.CLOUD_DS, cloudDirectoryEnabled);
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.ACTIVE_DIRECTORY, activeDirectory);
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.TEAM_CHAT, ProfileUtils.isTeamChatEnabled(metadata));
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_COPY, ProfileUtils.isCopyDisabled(metadata));
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_SHOP, ProfileUtils.isShopDisabled(metadata));
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.MESSAGE_EXPIRY, ProfileUtils.isMessageExpiryEnabled(metadata));
        // Each DISABLE_ state below takes the disabled flag of one feature entitlement, in the
        // pairing written here; entitlementState is reused for each read.
        EntitlementState entitlementState = dataStoreModel.photoFeature.get();
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_RECALL, entitlementState.disabled);
        entitlementState = dataStoreModel.musicFeature.get();
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_PRIVATE_CHAT, entitlementState.disabled);
        entitlementState = dataStoreModel.locationFeature.get();
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_EPHEMERAL, entitlementState.disabled);
        entitlementState = dataStoreModel.avatarFeature.get();
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_SHRED, entitlementState.disabled);
        ChannelAccessStatus channelAccessStatus = dataStoreModel.localeSetting.get();
        // Only STATUS_BLOCKED_BY_POLICY turns DISABLE_CHANNELS on; every other status sets it
        // false.
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.DISABLE_CHANNELS, channelAccessStatus == ChannelAccessStatus.STATUS_BLOCKED_BY_POLICY);
        BbmMediaCallService callService = BbmMediaCallService.getInstance();
        // SECURE_CALL comes from CallManager, not from the media call service fetched just above.
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.SECURE_CALL, CallManager.getInstance(this.activity).isSecureCallEnabled());
        // VOICE_CALL is the inverse of isPolicyEnabled(0): a policy reported as enabled turns the
        // entry off.
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.VOICE_CALL, !callService.isPolicyEnabled(0));
        // videoCallAllowed starts false and becomes true only when policy 1 is not enabled, mirroring the voice
        // line above.
        if (!callService.isPolicyEnabled(1)) {
            videoCallAllowed = true;
        }
        ProtectedPolicyActivity.updatePolicyState(this.activity, ProtectedPolicyType.VIDEO_CALL, videoCallAllowed);
        // The list is rebuilt once, after every state has been updated, so it reflects all the
        // values read here together rather than a partial set.
        ProtectedPolicyActivity.rebuildList(this.activity);
    }
}
