/*
 * Records a successful share in ShareHistory, keyed by the share target's id when a target is
 * given and by the current contact's uri otherwise. A failed share records nothing.
 */
package com.pellario.neon.ui.activities;

import com.google.common.base.Optional;
import com.pellario.neon.model.ShareTarget;
import com.pellario.neon.model.Contact;
import com.pellario.neon.ui.sharing.ShareResultListener;
import com.pellario.neon.util.ShareHistory;

final class ShareResultCallback implements ShareResultListener {
   final ConversationActivity activity;

   ShareResultCallback(ConversationActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onShareResult(boolean shared, ShareTarget target, String sharedContent) {
      if(shared) {
         // With no target, the share is recorded against the contact's uri, and only when isPresent()
         // returns true.
         if(target == null) {
            Optional contact = (Optional)this.activity.contactState.get();
            if(contact.isPresent()) {
               String userUri = ((Contact)contact.get()).uri;
               ShareHistory.recordUserShare(userUri, sharedContent);
            }
         } else {
            // A non-null target is recorded by its id whatever the contact state holds.
            String targetId = target.id;
            ShareHistory.recordTargetShare(targetId, sharedContent);
         }
      }

   }
}
