/*
 * Click handler for a live location share, which RealtimeLocationMessageView attaches to the
 * expiry text, the action button and the icon. On click it reads the view's current message. For
 * an incoming message it launches GlympseViewerActivity on the selected share, and for an outgoing
 * one it opens the Glympse panel. Both paths cast the context to ConversationActivity.
 */
package com.pellario.neon.ui.messages;

import android.content.Intent;
import android.view.View;

import com.pellario.neon.GlympseManager;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.GlympseViewerActivity;
import com.pellario.neon.util.ToastUtils;
import com.pellario.neon.util.glympse.LocationState;

final class GlympseClickListener implements View.OnClickListener{

    /**
     * The share captured when the live display was bound; its code chooses which share the viewer
     * opens on.
     */
    final LocationState selectedEntry;
    final RealtimeLocationMessageView messageListener;

    GlympseClickListener(RealtimeLocationMessageView value, LocationState entry) {
        messageListener = value;
        this.selectedEntry = entry;
    }

    @Override public void onClick(View v) {
        Logger.debug("ContextPhoto Clicked", ContextMessageHolder.class);

        // A recipient opens the viewer on this share's code if Glympse is available, and otherwise
        // sees a toast. The sender gets the Glympse panel instead.
        if(messageListener.message.incoming) {
            if (GlympseManager.getInstance().isAvailable(messageListener.context)) {
                Intent intent = new Intent(messageListener.context, GlympseViewerActivity.class);
                // The sender URI goes through ContactNames.toKey before it is passed as the
                // conversation extra, and the result comes back under request code 9.
                intent.putExtra("EXTRA_CONV_URI", ContactNames.toKey(messageListener.message.senderUri));
                intent.putExtra("EXTRA_SELECTED_CODE", selectedEntry.code);
                ((ConversationActivity)messageListener.context).startActivityForResult(intent, 9);
            } else {
                ToastUtils.showToast(messageListener.context, messageListener.context.getString(R.string.google_play_services_are_not_available));
            }
        }
        else{
            ((ConversationActivity)messageListener.context).showGlympsePanel();
        }
    }
}
