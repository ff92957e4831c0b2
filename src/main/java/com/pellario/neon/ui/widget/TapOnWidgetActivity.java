/*
 * Started by a tap on a widget. It reads conversation extras from its intent, opens either a
 * one-to-one or a group conversation, and then finishes at once.
 */
package com.pellario.neon.ui.widget;

import android.app.Activity;
import android.content.Intent;

import com.pellario.neon.ui.activities.ConversationActivity;
import com.pellario.neon.ui.activities.GroupConversationActivity;

public class TapOnWidgetActivity extends Activity {

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            // Go to ConversationActivity if we're dealing with a user uri
            String targetUri = intent.getExtras().getString("conversation_uri");

            // A non-empty conversation_uri takes priority; only when it is missing or empty are
            // the group extras read.
            if (targetUri != null && !targetUri.isEmpty()) {
                Intent listChatviewIntent = new Intent(this, ConversationActivity.class);
                // CLEAR_TOP closes any activities above an existing instance of the target in the
                // task, instead of piling more on top.
                listChatviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                listChatviewIntent.putExtra("conversation_uri", targetUri);
                startActivity(listChatviewIntent);
            }
            // Go to GroupConversationActivity if we're dealing with a group
            else {
                targetUri = intent.getExtras().getString("groupConversationUri");
                // groupUri is forwarded as read, null included; only groupConversationUri has to
                // be non-empty for the group screen to open.
                String groupUri = intent.getExtras().getString("groupUri");
                if (targetUri != null && !targetUri.isEmpty()) {
                    Intent groupChatviewIntent = new Intent(this, GroupConversationActivity.class);
                    groupChatviewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    groupChatviewIntent.putExtra("groupConversationUri", targetUri);
                    groupChatviewIntent.putExtra("groupUri", groupUri);
                    startActivity(groupChatviewIntent);
                }
            }
        }
        // Reached on every path, including when there is no extras bundle or no usable URI, so
        // this activity never stays open.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
