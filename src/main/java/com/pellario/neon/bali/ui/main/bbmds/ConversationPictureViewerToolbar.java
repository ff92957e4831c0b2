package com.pellario.neon.bali.ui.main.bbmds;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.chatformat.LazyList;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.MultiAvatarView;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbar of a conversation's picture viewer: the conversation's avatar and name, and the
 * position of the shown picture, kept up to date while its status monitor runs.
 */
public class ConversationPictureViewerToolbar extends Toolbar {
    private String conversationUri;
    public ContentLayout contentLayout;
    public ConversationAvatarView avatarView;
    public TextView titleView;
    public TextView countText;

    /** The contacts that are in the conversation. */
    public final LazyList<Contact> conversationList = new LazyList<Contact>() {
        @Override
        protected List<Contact> compute() throws TaskException {
            final List<Contact> members = new ArrayList<>();
            if (!TextUtils.isEmpty(conversationUri)) {
                final Conversation conversation = BbmApplication.getAdsModel().getConversation(conversationUri);
                if (conversation.exists == TriState.YES) {
                    for (String uri : conversation.participantUris) {
                        members.add(BbmApplication.getAdsModel().getUser(uri));
                    }
                }
            }
            return members;
        }
    };

    /** The conversation's subject, or else its members' names joined as "A, B". */
    public final BackgroundTask<String> titleTask = new BackgroundTask<String>() {
        @Override
        protected String compute() throws TaskException {
            if (TextUtils.isEmpty(conversationUri)) {
                return "";
            }
            final Conversation conversation = BbmApplication.getAdsModel().getConversation(conversationUri);
            if (!TextUtils.isEmpty(conversation.subject)) {
                return conversation.subject;
            }
            final StringBuilder names = new StringBuilder();
            for (Contact contact : conversationList.getList()) {
                final String name = ContactNames.getDisplayName(contact);
                if (!TextUtils.isEmpty(name)) {
                    if (names.length() != 0) {
                        names.append(", ");
                    }
                    names.append(name);
                }
            }
            return names.toString();
        }
    };

    /** Shows the title and, once the avatar has its conversation, the members' pictures. */
    public final BackgroundTask2 statusMonitor = new BackgroundTask2() {
        @Override
        protected void execute() throws TaskException {
            if (titleView == null) {
                return;
            }
            titleView.setText(titleTask.get());
            if (avatarView.conversationId != null) {
                avatarView.setContent(conversationList.getList());
            }
        }
    };

    public ConversationPictureViewerToolbar(Context context) {
        this(context, null);
    }

    public ConversationPictureViewerToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentLayout = new ContentLayout(context);
        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
        avatarView = new ConversationAvatarView(context);
        int size = (int) (36 * context.getResources().getDisplayMetrics().density);
        contentLayout.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(size / 4, 0, 0, 0);
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(18);
        countText = new TextView(context);
        countText.setSingleLine(true);
        texts.addView(titleView);
        texts.addView(countText);
        contentLayout.addView(texts);
        addView(contentLayout, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));
    }

    /** Follows the conversation with the uri from now on. */
    public void setConversationUri(String uri) {
        conversationUri = uri;
        titleTask.invalidate();
        conversationList.result.invalidate();
        if (statusMonitor.running) {
            statusMonitor.start();
        }
    }

    /** The header of the toolbar: the avatar, the title and the picture counter. */
    public class ContentLayout extends LinearLayout {
        ContentLayout(Context context) {
            super(context);
        }

        /** Stops following the members' pictures and clears the texts. */
        public void cleanup() {
            avatarView.release();
            titleView.setText("");
            countText.setText("");
        }
    }

    /** The avatar of the conversation, drawn from its members once its id is set. */
    public class ConversationAvatarView extends MultiAvatarView {
        String conversationId;

        ConversationAvatarView(Context context) {
            super(context);
        }

        /** Shows the members of the conversation with the id; the status monitor keeps it current. */
        public void setConversationId(String id) {
            if (TextUtils.equals(conversationId, id)) {
                return;
            }
            conversationId = id;
            try {
                setContent(conversationList.getList());
            } catch (TaskException e) {
                // Members not loaded yet: the status monitor draws them when they are.
            }
        }
    }
}
