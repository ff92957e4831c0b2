/*
 * One-shot protocol listener. On an "inviteCreated" message it builds an invite link from the
 * returned code, opens an email chooser filled with recipients, subject and body, and reports the
 * invite as sent. It removes itself from the bbmds protocol after handling that message, whether
 * or not the email step succeeded. Other message types are ignored and leave it registered.
 */
package com.pellario.neon.invite;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.app.EventListener;
import com.pellario.neon.app.EventMessage;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.EntityStore;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.tasks.TaskException;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

final class EmailInviteListener implements EventListener
{
    /**
     * Used for resources and to start the chooser, so it may be a non-activity context.
     */
    private final Context context;
    /**
     * The recipient addresses; when the array is empty, the email opens with no preset recipients.
     */
    private final String[] emails;
    private final Contact invite;

    public EmailInviteListener(final Context context, final String[] emails, final Contact invite)
    {
        this.context = context;
        this.emails = emails;
        this.invite = invite;
    }


    @Override
    public final void onReset()
    {
    }

    @Override
    public final void onEvent(EventMessage message)
    {
        // The first inviteCreated message is handled, whatever invite it carries.
        if (message.type.equals("inviteCreated"))
        {
            try
            {
                final JSONObject json = message.data;
                // getString throws JSONException when "invite" or "id" is missing, which skips
                // both the email and the sent report.
                final String inviteCode = json.getString("invite");
                final String inviteKey = json.getString("id");
                final String contactSubject = ContactNames.displayName(invite).toUpperCase(Locale.US);
                final String emailSubject = String.format(
                        context.getResources().getString(R.string.invite_activity_mail_subject),
                        invite.displayName);
                // With a null scheme the builder renders "//" followed by the authority, path and
                // query. replaceFirst strips that leading "//", so the link starts at the host, as
                // in host/NAME?invite=CODE.
                final Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme(null);
                uriBuilder.authority("www.pin.bbm.com");
                uriBuilder.appendPath(contactSubject);
                uriBuilder.appendQueryParameter("invite", inviteCode);
                final String inviteUri = uriBuilder.toString().replaceFirst("//", "");
                final String body = context.getResources().getString(
                        R.string.invite_activity_mail_body, inviteUri);
                final Intent emailIntent = new Intent(Intent.ACTION_SENDTO,
                        Uri.parse("mailto:"));
                if (emails.length > 0)
                {
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, emails);
                }
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                Intent chooserIntent = Intent.createChooser(emailIntent,
                        context.getResources().getString(R.string.invite_menu_choose_email_client));
                // Required because startActivity from a non-activity context needs a new task.
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(chooserIntent);
                ((EntityStore) BbmApplication.getAdsModel()).submit(RequestFactory.inviteSent(inviteKey));
            }
            catch (JSONException exception)
            {
                Logger.error(exception);
            }
            catch (TaskException exception)
            {
                Logger.error(exception);
            }
            finally
            {
                // Runs on success and on both caught failures, so every handled inviteCreated
                // message ends the listening.
                BbmApplication.getModels().bbmdsModel.protocol.removeListener(this);
            }
        }
    }
}
