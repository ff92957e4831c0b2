/*
 * Builds LocalContacts from the device address book in a background task, exposed as a DataSource
 * and rebuilt by refresh. startPykScan starts a people-you-know scan: it replaces the session and
 * stores a new uploader, which starts uploading. UploadQueue gathers contacts; flush moves the
 * registered ones into the current session's result and then empties the queue. Both the queue and
 * flush read the shared session field, so a flush after a new scan starts feeds the new session.
 */
package com.pellario.neon.iceberg;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.reactive.DataSource;
import com.pellario.neon.tasks.BackgroundTask;
import com.pellario.neon.tasks.TaskException;
import com.pellario.neon.util.ObservableValue;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Reads the device address book into {@link LocalContact}s, and runs the people-you-know scan
 * over the contacts that the user allowed to upload.
 */
public final class IcebergManager {
    final BbmApplication app;
    public final ObservableValue<Boolean> uploadAllowed;
    public final UploadQueue uploadQueue = new UploadQueue();
    public final AtomicReference<IcebergUploader> uploaderRef = new AtomicReference<>();
    /** The running people-you-know scan; null until {@link #startPykScan()}. */
    public PykSession session;
    private final BackgroundTask<List<LocalContact>> localContacts = new LocalContactsTask();

    public IcebergManager(BbmApplication app) {
        this.app = app;
        // The upload permission is read from default preferences once, at construction, and is
        // false when the preference was never set.
        this.uploadAllowed = new ObservableValue<>(PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("icerberg_upload_allowed", false));
    }

    public DataSource<List<LocalContact>> getLocalContacts() {
        return localContacts;
    }

    /** Reads the address book again. */
    public void refresh() {
        localContacts.invalidate();
    }

    /** Starts a new scan: the contacts are queued by a new uploader and matched on flush. */
    public void startPykScan() {
        // The session is replaced before the uploader starts, so contacts flushed from now on go
        // to the new result; the old session's entries stay with the old object. uploaderRef holds
        // the new uploader before upload() runs.
        session = new PykSession();
        IcebergUploader uploader = new IcebergUploader(this);
        uploaderRef.set(uploader);
        uploader.upload();
    }

    /** Contacts waiting to be matched against users. */
    public final class UploadQueue {
        final List<LocalContact> pending = new ArrayList<>();

        synchronized void add(List<LocalContact> contacts) {
            pending.addAll(contacts);
        }

        /** Hands what is queued to the running scan; registered contacts become its result. */
        public synchronized void flush() {
            // With no session yet, nothing is matched, but pending is still cleared, so those
            // queued contacts are dropped. The contains check keeps a contact from being added
            // twice across flushes.
            if (session != null) {
                for (LocalContact contact : pending) {
                    if (contact.isRegistered() && !session.result.entries.contains(contact)) {
                        session.result.entries.add(contact);
                    }
                }
            }
            pending.clear();
        }
    }

    /** One people-you-know scan. */
    public static final class PykSession {
        final PykResult result = new PykResult();

        public PykResult getPykResult() {
            return result;
        }
    }

    /** The contacts found by a scan. */
    public static final class PykResult {
        final List<LocalContact> entries = new ArrayList<>();

        public List<LocalContact> getEntries() {
            return entries;
        }
    }

    /** Reads every address-book person with their emails and phone numbers. */
    final class LocalContactsTask extends BackgroundTask<List<LocalContact>> {
        @Override
        protected List<LocalContact> compute() throws TaskException {
            Map<Long, LocalContact> contacts = new LinkedHashMap<>();
            // Without contacts permission the task returns an empty list instead of querying.
            if (app.checkSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                return new ArrayList<>();
            }
            // The getters below read columns by position (0 id, 1 name, 2 mime type, 3 data, 4
            // photo), so this order must not change.
            String[] projection = {ContactsContract.Data.CONTACT_ID, ContactsContract.Data.DISPLAY_NAME,
                    ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.PHOTO_URI};
            Cursor cursor = null;
            try {
                cursor = app.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection,
                        ContactsContract.Data.MIMETYPE + " IN (?, ?)",
                        new String[] {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE}, null);
                // Each row is one email or phone number. Rows of the same contact id are merged
                // into one LocalContact, and LinkedHashMap keeps first-seen order.
                while (cursor != null && cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    LocalContact contact = contacts.get(contactId);
                    if (contact == null) {
                        contact = new LocalContact();
                        contact.contactId = contactId;
                        contact.id = Long.toString(contactId);
                        contact.uri = LocalContact.URI_PREFIX + contactId;
                        // Name and photo come from the contact's first row only. For example,
                        // contact 7 with one email and two phones gives three rows, which become
                        // one LocalContact with 1 email and 2 numbers.
                        contact.name = cursor.getString(1) == null ? "" : cursor.getString(1);
                        contact.displayName = contact.name;
                        contact.photoUri = cursor.getString(4) == null ? "" : cursor.getString(4);
                        contacts.put(contactId, contact);
                    }
                    boolean email = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE.equals(cursor.getString(2));
                    contact.addAddress(email ? contact.emails : contact.phoneNumbers, cursor.getString(3));
                }
            } catch (RuntimeException e) {
                Logger.error(e, "IcebergManager: reading the address book failed");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return new ArrayList<>(contacts.values());
        }
    }
}
