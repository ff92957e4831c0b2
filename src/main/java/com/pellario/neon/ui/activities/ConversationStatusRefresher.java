/*
 * Aligns the composer with current model state: the text length limit, the input hint, the
 * timebomb control and the title. The timebomb state depends on a global setting, the
 * conversation's existence, the participant count, a metadata flag and the other participant's
 * capability. The title is set only once the conversation exists.
 */
package com.pellario.neon.ui.activities;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.ContactCapability;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.TimebombState;
import com.pellario.neon.util.ProfileUtils;
import com.pellario.neon.util.TriState;

import java.util.List;

// Background task used to refresh conversation status
final class ConversationStatusRefresher extends BackgroundTask2 {
	final PrivateConversationActivity activity;

	ConversationStatusRefresher(PrivateConversationActivity activity) {
		super((byte) 0);
		this.activity = activity;
	}

	@Override protected final void execute() throws TaskException {
		// Large-message support raises the limit from 2000 to 65999 characters. For example,
		// turning it off moves a limiter set to 65999 down to 2000.
		int maxLength = activity.model.isLargeMessageEnabled() ?
				65999 : 2000;
		int current = activity.textLimiter.maxLength;
		if (maxLength != current) {
			activity.textLimiter.maxLength = maxLength;
		}

		// The hint varies with whether protection is enabled in the ads model.
		PrivateConversationActivity.updateInputHint(activity,
				BbmApplication.getAdsModel().isProtectionEnabled());
		// With the setting off, or with existence not yet YES, the timebomb control is hidden.
		if (!BbmApplication.getSettings().isTimebombEnabled() || activity.conversationTask.get().exists != TriState.YES) {
			activity.inputPanel.setTimebombState(TimebombState.Hide, -1);
		} else {
			List<String> participants = activity.conversationTask.get().participants;
			// A null list, or zero or several participants, leaves the timebomb state unchanged.
			if (participants != null && participants.size() == 1) {
				// The metadata flag disableTimebomb takes precedence over the contact's
				// capability.
				if (activity.model.metadataSetting.get().optBoolean("disableTimebomb", false)) {
					activity.inputPanel.setTimebombState(TimebombState.EnterpriseDisabled, -1);
				} else {
					Contact contact = activity.model.getUser(participants.get(0));
					if (contact.hasCapability(ContactCapability.EphemeralMessaging)) {
						// Only Disabled or EnterpriseDisabled is moved to NoValueSet. Any other
						// state, such as one already holding a value, is kept as it is.
						if (activity.inputPanel.getTimebombState() == TimebombState.Disabled
								|| activity.inputPanel.getTimebombState() == TimebombState.EnterpriseDisabled) {
							activity.inputPanel.setTimebombState(
									TimebombState.NoValueSet, -1);
						}
					} else {
						activity.inputPanel.setTimebombState(TimebombState.OtherPartyUnSupported, -1);
					}
				}
			}
		}

		if (activity.conversationTask.get().exists == TriState.YES) {
			activity.setTitle(
					activity.conversationTask.get().title);
		}
	}
}
