/*
 * The constructor sets the action bar's custom header and looks up its views. Each view is held in
 * an Optional that stays absent when the activity has no support action bar or the layout lacks
 * that view, and setTitle then does nothing. The constructor also starts statusUpdater, which
 * refresh starts again. release stops both statusUpdater and actionBarAction. contactTask finds
 * the conversation's other participant from the conversation uri.
 */
package com.pellario.neon.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.provider.ContactsContract;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.base.Optional;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.iceberg.LocalContact;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.Conversation;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.BackgroundTask2;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.ui.activities.ViewProfileActivity;
import com.pellario.neon.util.TriState;

/**
 * The action bar header of a one-to-one conversation: the contact's name, status line, busy and
 * secure marks, and a call's progress. A tap opens the contact's profile.
 */
public class ConversationHeader extends ActionBarHeader {

    final AppCompatActivity activity;
    final String conversationUri;
    /** Whether a tap still has to open the contact; cleared once it did. */
    boolean needsLoad = true;
    Optional<ImageView> busyIcon = Optional.absent();
    Optional<ImageView> secureIcon = Optional.absent();
    Optional<TextView> subtitleView = Optional.absent();
    Optional<TextView> statusView = Optional.absent();
    private Optional<TextView> titleView = Optional.absent();

    /** The other participant of the conversation. */
    final BackgroundTask<Contact> contactTask = new BackgroundTask<Contact>() {
        @Override
        protected Contact compute() throws TaskException {
            final Conversation conversation = BbmApplication.getAdsModel().getConversation(conversationUri);
            // A conversation not known to exist, or one that lists no participants, yields an
            // empty Contact rather than an error.
            if (conversation.exists != TriState.YES || conversation.participantUris.isEmpty()) {
                return new Contact();
            }
            // The first participant uri is taken as the other person, which fits a one-to-one
            // conversation.
            return BbmApplication.getAdsModel().getUser(conversation.participantUris.get(0));
        }
    };

    final ConditionalTask actionBarAction = new ConversationLoadTask(this);
    private final BackgroundTask2 statusUpdater = new ConversationHeaderStatusUpdater(this);

    public ConversationHeader(AppCompatActivity activity, String conversationUri) {
        this.activity = activity;
        this.conversationUri = conversationUri;
        // Without a support action bar none of the views below are looked up, and the header shows
        // nothing.
        actionBarRef = Optional.fromNullable(activity.getSupportActionBar());
        if (actionBarRef.isPresent()) {
            actionBarRef.get().setCustomView(R.layout.view_actionbar_conversation_header);
            actionBarRef.get().setDisplayShowCustomEnabled(true);
            titleView = Optional.fromNullable((TextView) findView(R.id.conversation_header_title));
            subtitleView = Optional.fromNullable((TextView) findView(R.id.conversation_header_subtitle));
            statusView = Optional.fromNullable((TextView) findView(R.id.conversation_header_status));
            busyIcon = Optional.fromNullable((ImageView) findView(R.id.conversation_header_busy));
            secureIcon = Optional.fromNullable((ImageView) findView(R.id.conversation_header_secure));
            final View header = findView(R.id.conversation_header);
            // Without the header view a tap has no effect, but the status updater still starts.
            if (header != null) {
                header.setOnClickListener(new ActionBarClickListener(this));
            }
        }
        // Started in the constructor, so the header begins loading as soon as it is made.
        statusUpdater.start();
    }

    @Override
    public void refresh() {
        // Starts the status updater again, so the contact's state is checked anew.
        statusUpdater.start();
    }

    /** Stops following the contact. */
    public void release() {
        statusUpdater.stop();
        actionBarAction.stop();
    }

    public void setTitle(String title) {
        if (titleView.isPresent()) {
            titleView.get().setText(title);
        }
    }

    /** Opens the profile of the contact with the uri. */
    public void onProfileClicked(String uri) {
        needsLoad = false;
        activity.startActivity(new Intent(activity, ViewProfileActivity.class).putExtra("user_uri", uri));
    }

    /** The status line of a contact whose invitation is not accepted yet. */
    static String getPendingStatusText(ConversationHeader header, Contact contact) {
        // The contact's display name is filled into the conversation_header_pending string.
        return header.activity.getString(R.string.conversation_header_pending, contact.displayName);
    }

    /** Shows the phone contact in the device's contacts app. */
    static void handleContactSelected(LocalContact contact, Activity activity) {
        // Builds the contact's content uri by appending contactId to the Contacts table uri, which
        // ACTION_VIEW opens in the device's contacts app.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.contactId)));
    }
}
