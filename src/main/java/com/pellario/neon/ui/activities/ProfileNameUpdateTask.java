/*
 * Fills the profile-name editor from the model according to the activity's role. The MPC role uses
 * the conversation subject, a group uses its name and description, and any other role uses the
 * contact's display name, with the owner also getting the current status message. Each branch
 * returns without touching the fields when its record does not exist. Otherwise the field gets the
 * name cut to a length that depends on the role, the description box gets any non-empty
 * description, and the cursor moves to the end.
 */
package com.pellario.neon.ui.activities;

import android.text.TextUtils;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.group.Group;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

final class ProfileNameUpdateTask extends BackgroundTask2 {

    final EditProfileNameActivity activity;

    ProfileNameUpdateTask(EditProfileNameActivity activity) {
        super((byte) 0);
        this.activity = activity;
    }

    @Override
    protected final void execute() throws TaskException {
        String name = null;
        if (activity.role == ProfileRole.MPC) {
            final Conversation conversation = BbmApplication.getAdsModel().getConversation(activity.conversationUri);
            if (conversation.exists != TriState.YES) {
                return;
            }

            if (activity.participantCountText != null) {
                // The count is set only when the layout provides the count view.
                activity.participantCountText.setText(String.valueOf(conversation.participants.size()));
            }
            activity.nameEditText.setHint(R.string.team_care_chat_subject);
            // originalName keeps the full subject, while the field may get a shortened copy.
            activity.originalName = conversation.subject;
            name = activity.originalName;
            // Subjects are cut to 128 characters; for example, a 150-character subject shows only
            // its first 128.
            if (name.length() > 128) {
                name = name.substring(0, 128);
            }
        } else if (activity.role == ProfileRole.GROUP) {
            final Group group =
                    BbmApplication.getModels().groupRepository.getGroup(activity.groupUri);
            if (group.exists == TriState.YES) {
                name = group.name;
                activity.originalName = group.name;
                activity.description = group.description;
                activity.nameEditText.setHint(R.string.groupsDefaultName);
                activity.descriptionInput.setHint(R.string.groups_description);
                if (activity.headerView != null) {
                    activity.headerView.setContent(group);
                }
                // Group names are cut to 20 characters, while originalName keeps the full name.
                if (name.length() > 20) {
                    name = name.substring(0, 20);
                }
            } else {
                return;
            }
        } else {
            final Contact contact = activity.contactSource.get();
            if (contact.exists == TriState.YES) {
                if (activity.headerView != null) {
                    activity.headerView.setContent(contact);
                }
                name = ContactNames.getDisplayName(contact);
                // The field shows the formatted display name, but originalName keeps the contact's
                // raw displayName, so the two can differ.
                activity.originalName = contact.displayName;
                activity.nameEditText.setHint(R.string.display_name);
                if (activity.role == ProfileRole.OWNER) {
                    activity.descriptionInput.setHint(R.string.title_activity_change_status);
                    activity.description = BbmApplication.getAdsModel().getCurrentUser().statusMessage;
                }
                // Contact names are cut to 64 characters.
                if (name.length() > 64) {
                    name = name.substring(0, 64);
                }
            } else {
                return;
            }
        }

        activity.nameEditText.setText(name);
        // The MPC and non-owner contact branches do not set description, so for them only a value
        // already on the activity is shown.
        if (!TextUtils.isEmpty(activity.description) && activity.descriptionInput != null) {
            activity.descriptionInput.setText(activity.description);
        }

        // Puts the cursor after the last character of the possibly shortened name.
        activity.nameEditText.setSelection(name.length());
    }

}
