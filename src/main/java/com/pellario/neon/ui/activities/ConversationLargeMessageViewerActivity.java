package com.pellario.neon.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;

/**
 * Shows the whole text of a large message, given in the "messageText" extra; LargeMessageTextListener
 * replaces it with a newer text.
 */
public class ConversationLargeMessageViewerActivity extends BaseActivity {
    TextView messageView;
    String messageText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_large_message_viewer);
        messageView = (TextView) findViewById(R.id.large_message_text);
        String text = getIntent().getStringExtra("messageText");
        if (text != null) {
            messageText = text;
        }
        messageView.setText(messageText);
    }
}
