package com.pellario.neon.util.picker;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.common.collect.Lists;
import com.pellario.neon.BbmApplication;
import com.pellario.neon.R;
import com.pellario.neon.chatformat.ContactNames;
import com.pellario.neon.model.Contact;
import com.pellario.neon.model.RequestFactory;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.TriState;

import java.util.ArrayList;

/**
 * A chat's contact attach: the app's contact picker opens for one contact, without the chat
 * partner (uri) and naming them (name). It answers the activity under request code 12, which hands
 * the answer to onPicked; once the picked user is known, their name and PIN go to the partner as a
 * text, and the PIN to the callback with the id the task was given.
 */
public final class ContactPickerTask extends ConditionalTask {
    /** The task whose picker is open. */
    private static ContactPickerTask pending;

    final Activity activity;
    final String name;
    final String uri;
    final long id;
    final ContactPickCallback callback;
    private String pickedPin;
    private String pickedUri;

    public ContactPickerTask(Activity activity, String name, String uri, long id, ContactPickCallback callback) {
        this.activity = activity;
        this.name = name;
        this.uri = uri;
        this.id = id;
        this.callback = callback;
    }

    /** Opens the picker; the task goes on when its answer comes. */
    @Override
    public boolean execute() {
        pending = this;
        Intent intent = new Intent().setClassName(activity, "com.pellario.neon.ui.activities.SelectContactActivity");
        intent.putExtra("com.pellario.neon.onlyone", true);
        intent.putStringArrayListExtra("com.pellario.neon.excludedcontacts", Lists.newArrayList(uri));
        intent.putExtra("com.pellario.neon.additionalmessage", name);
        activity.startActivityForResult(intent, 12);
        return false;
    }

    /** The picker's answer, for the task whose picker is open: a picked PIN, else a picked user. */
    public static void onPicked(Intent data) {
        ContactPickerTask task = pending;
        pending = null;
        if (task == null || data == null) {
            return;
        }
        ArrayList<String> pins = data.getStringArrayListExtra("com.pellario.neon.selectedcontactspins");
        ArrayList<String> uris = data.getStringArrayListExtra("com.pellario.neon.selectedcontactsuris");
        task.pickedPin = pins == null || pins.isEmpty() ? null : pins.get(0);
        task.pickedUri = uris == null || uris.isEmpty() ? null : uris.get(0);
        if (task.pickedPin != null || task.pickedUri != null) {
            task.start();
        }
    }

    @Override
    protected boolean attempt() throws TaskException {
        String pin = pickedPin;
        String pickedName = null;
        if (pin == null) {
            Contact contact = BbmApplication.getAdsModel().getUser(pickedUri);
            if (contact.exists == TriState.MAYBE) {
                return false;
            }
            pin = contact.pin;
            pickedName = ContactNames.getDisplayName(contact);
        }
        if (!TextUtils.isEmpty(pin)) {
            String text = activity.getString(R.string.invite_activity_pin, pin);
            BbmApplication.getAdsModel().submit(RequestFactory.listedRequest(
                    TextUtils.isEmpty(pickedName) ? text : pickedName + "\n" + text, Lists.newArrayList(uri)));
            callback.onContactPicked(pin, id);
        }
        return true;
    }
}
