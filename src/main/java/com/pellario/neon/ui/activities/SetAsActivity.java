/*
 * Lets the user apply one image as their own picture, as a device contact's photo, or as
 * wallpaper. onCreate first tries to apply an image passed by uri straight to the avatar and stops
 * there if that works. Otherwise it resolves imagePath, builds the toolbar and a list of
 * SetAsOption entries, and attaches SetAsItemClickListener to that list. When request 25 is
 * granted, onRequestPermissionsResult runs launchContactPicker. onActivityResult then scales and
 * compresses the file at imagePath and writes it into the chosen contact's photo data row, so
 * imagePath is the state shared between onCreate and that later result.
 */
package com.pellario.neon.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pellario.neon.BbmApplication;
import com.pellario.neon.Logger;
import com.pellario.neon.R;
import com.pellario.neon.bali.ui.main.base.BaseActivity;
import com.pellario.neon.bali.ui.toolbar.ButtonToolbar;
import com.pellario.neon.bali.ui.toolbar.ToolbarDisplayOption;
import com.pellario.neon.model.BbmdsModel;
import com.pellario.neon.ui.AvatarUpdater;
import com.pellario.neon.util.FileUtils;
import com.pellario.neon.util.PermissionUtils;
import com.pellario.neon.util.image.ImageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SetAsActivity extends BaseActivity {

    /**
     * In this class it is used only to name the cached avatar file in onCreate.
     */
    private final BbmdsModel session = BbmApplication.getAdsModel();
    /**
     * Built at construction with a reference to this activity, then attached to the option list at
     * the end of onCreate.
     */
    private final AdapterView.OnItemClickListener itemClickListener = new SetAsItemClickListener(this);

    SetAsOptionsAdapter optionsAdapter;

    /**
     * Filled in display order in onCreate: picture (id 1), contact picture (id 2, only when a
     * contacts picker exists) and wallpaper (id 3).
     */
    final List<SetAsOption> options = new ArrayList<>();

    // Path of the image to apply
    String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set_as);

        // Try and update the avatar straight away, if the Intent passes the image mime type and a valid uri
        Intent intent = getIntent();
        // Stays false when the intent lacks a mime type or data uri, or when the update throws, so
        // the code falls through to build the option list.
        boolean avatarUpdated = false;
        if (intent != null && intent.getStringExtra("mimeType") != null && intent.getData() != null) {
            // The cache file is named after the session's channel uri, as in <cache dir>/<channel
            // uri>.jpg; the contact branch of onActivityResult decodes this path if the user picks
            // that option.
            imagePath = FileUtils.getCacheDirectory(this) + File.separator + session.getChannelUri() + ".jpg";
            try {
                avatarUpdated = AvatarUpdater.updateFromUri(this, 1, intent.getData(), true);
            } catch (IOException e) {
                // An IOException shows an unsupported-file toast and leaves avatarUpdated false,
                // so the options are still offered.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.avatar_file_not_support), Toast.LENGTH_SHORT).show();
                Logger.error(e);
            }

            // If avatar has been updated successfully, then there is nothing left to do
            if (avatarUpdated) {
                // Returns after setContentView but before the toolbar and option list are built.
                return;
            }

        } else {
            // Without a mime type and data uri, the caller supplies a plain path instead; it may
            // be null, and the prefix check below skips a null path.
            imagePath = getIntent().getStringExtra("extra_image_path");
        }

        // Remove file:// from mImagePath if it is present
        if (imagePath != null && imagePath.startsWith("file://") && imagePath.length() > 7) {
            Logger.debug("SetAsActivity.onCreate: removing file:// prefix from mImagePath=" + imagePath);
            imagePath = imagePath.substring(7);
        }

        Logger.debug("SetAsActivity.onCreate: mImagePath=" + imagePath);

        final ButtonToolbar toolbar = (ButtonToolbar) findViewById(R.id.button_toolbar);
        toolbar.setTitle(getResources().getString(R.string.setas_activity_title));
        toolbar.setDisplayOption(ToolbarDisplayOption.NEGATIVE_ONLY);
        toolbar.setNegativeButtonOnClickListener(new SetAsNegativeClickListener(this));
        // Hands setupToolbar the negative-only state and the listener that were just set on the
        // toolbar.
        setupToolbar(toolbar, toolbar.getDisplayOption() == ToolbarDisplayOption.NEGATIVE_ONLY, toolbar.getNegativeButtonOnClickListener());

        options.add(new SetAsOption(this, 1, R.drawable.ic_set_as_bbm_picture, R.string.setas_activity_item_bbm_picture));

        final Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        // The contact option is offered only when some activity answers a contacts ACTION_PICK
        // with MATCH_DEFAULT_ONLY, which is the same intent launchContactPicker sends later.
        final List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(pickIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resInfoList != null && resInfoList.size() > 0) {
            options.add(new SetAsOption(this, 2, R.drawable.ic_set_as_contact_picture, R.string.setas_activity_item_contact_picture));
        }

        options.add(new SetAsOption(this, 3, R.drawable.ic_set_as_wallpaper, R.string.setas_activity_item_wallpaper));

        optionsAdapter = new SetAsOptionsAdapter(this, this);

        final ListView layersList = (ListView) findViewById(R.id.activity_set_as_list);
        layersList.addFooterView(new View(this));
        layersList.setAdapter(optionsAdapter);
        layersList.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Logger.debug("onRequestPermissionsResult: requestCode=" + requestCode + " " + PermissionUtils.describeResults(permissions, grantResults));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Both arrays empty means the request was interrupted before any answer, so nothing is
        // launched or asked again.
        if (permissions.length == 0 && grantResults.length == 0) {
            Logger.warning("empty permissions and/or grantResults");
            return;
        }

        switch (requestCode) {
            case 25:
                // A grant opens the contact picker directly; a denial asks again for
                // WRITE_CONTACTS with a rationale under the same code 25, so each later answer
                // comes back to this case.
                if (PermissionUtils.allGranted(grantResults)) {
                    launchContactPicker();
                } else {
                    PermissionUtils.requestPermission(this, "android.permission.WRITE_CONTACTS", R.string.rationale_write_contacts_image, 25);
                }
                break;
            default:
                break;
        }
    }

    final void launchContactPicker() {
        try {
            // Launch picker to select the contact to apply this image for
            final Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // Request code 2 routes the chosen contact to case 2 of onActivityResult; when no app
            // handles the pick, the error is only logged and the activity stays open.
            startActivityForResult(pickIntent, 2);
        } catch (ActivityNotFoundException activityNotFoundException) {
            Logger.error(activityNotFoundException, "No contacts app installed");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // User did not select a valid option so let's immediately close
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // A missing result intent also ends the activity, since both cases read from it.
        if (data == null) {
            finish();
            return;
        }
        switch (requestCode) {
            case 1:
                // Case 1 expects a Bitmap under the "data" extra; update failures are only logged,
                // and the activity finishes either way.
                final Bundle extras = data.getExtras();
                if (extras != null) {
                    final Bitmap bmp = extras.getParcelable("data");
                    try {
                        AvatarUpdater.updateFromBitmap(this, bmp);
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
                finish();
                break;
            case 2:
                // Without WRITE_CONTACTS nothing is written, and this return does not finish the
                // activity.
                if (!PermissionUtils.hasPermission(this, "android.permission.WRITE_CONTACTS")) {
                    Logger.warning("BBM does not have permission to modify Contacts");
                    return;
                }

                // URI of the selected contact
                final Uri contactUri = data.getData();

                // These are the options for the final decode below; on low-memory devices
                // ImageUtils adjusts them first, and the retry loop may raise their inSampleSize
                // further.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                if (ImageUtils.isLowMemoryDevice()) {
                    opts = ImageUtils.applyLowMemoryOptions(opts);
                }

                // Resize the image to fit contact avatar size as it may be larger than this (depending on resolution of original image)
                byte[] afterImage;
                Bitmap roundedImage;
                Logger.debug("SetAsActivity.onActivityResult: mImagePath=" + imagePath);
                // readBounds supplies outWidth and outHeight; a zero or negative value means the
                // file at imagePath gave no usable size, and the activity finishes.
                final BitmapFactory.Options bmpOptions = ImageUtils.readBounds(imagePath);
                final int width = bmpOptions.outWidth;
                final int height = bmpOptions.outHeight;
                if (width <= 0 || height <= 0) {
                    Logger.error("Failed to decode " + imagePath + " width=" + width + " height=" + height);
                    finish();
                    return;
                }

                final Context context = getApplicationContext();
                final int contactPhotoSize = ImageUtils.getContactPhotoSize(context);
                // Images no larger than contactPhotoSize on both sides are decoded directly;
                // larger ones are scaled so their shorter side becomes contactPhotoSize.
                if (width > contactPhotoSize || height > contactPhotoSize) {
                    // Calculate the best dimensions of the offscreen bitmap
                    int newWidth, newHeight;
                    // Example with contactPhotoSize 720: a 1500x2000 portrait image gives newWidth
                    // 720 and newHeight 2000*720/1500 = 960, and a 2000x1500 landscape one gives
                    // 960x720; integer division truncates, and a square image takes the landscape
                    // branch.
                    if (width < height) {
                        // Portrait dimensions
                        newWidth = contactPhotoSize;
                        newHeight = (height * newWidth) / width;
                    } else {
                        // Landscape dimensions
                        newHeight = contactPhotoSize;
                        newWidth = (width * newHeight) / height;
                    }
                    // The target size only feeds calculateSampleSize; decodeFile itself gets just
                    // the sample size, so the decoded bitmap can differ from newWidth x newHeight.
                    opts.inSampleSize = ImageUtils.calculateSampleSize(new Point(width, height), new Point(newWidth, newHeight));
                    roundedImage = null;
                    // Up to five decode attempts: each OutOfMemoryError raises inSampleSize by one
                    // and tries again, and if all five fail roundedImage stays null for the check
                    // below.
                    for (int i = 0; i < 5; i++) {
                        Logger.debug("SetAsActivity.onActivityResult: about to scale. i="
                                + i + " opts.inSampleSize=" + opts.inSampleSize + " width=" + width + " newWidth=" + newWidth + " height=" + height + " newHeight=" + newHeight + " contactPhotoSize=" + contactPhotoSize);
                        try {
                            roundedImage = BitmapFactory.decodeFile(imagePath, opts);
                            break;  // If the bitmap was successfully resized then we are done
                        } catch (OutOfMemoryError outOfMemoryError) {
                            // Resizing has failed so increase the inSampleSize and then try again
                            Logger.debug(outOfMemoryError, "Failed to decode i="
                                    + i + " opts.inSampleSize=" + opts.inSampleSize + " width=" + width + " newWidth=" + newWidth + " height=" + height + " newHeight=" + newHeight + " contactPhotoSize=" + contactPhotoSize);
                            opts.inSampleSize++;
                        }
                    }
                } else {
                    roundedImage = BitmapFactory.decodeFile(imagePath, opts);
                }
                // decodeFile also returns null for a file it cannot decode; the method then
                // returns without finishing.
                if (roundedImage == null) {
                    Logger.warning("Failed to decode opts.inSampleSize=" + opts.inSampleSize + " width=" + width + " height=" + height + " contactPhotoSize=" + contactPhotoSize);
                    return;
                }

                Logger.debug("SetAsActivity.onActivityResult: about to compress. height=" + roundedImage.getHeight() + " width=" + roundedImage.getWidth() + " byteCount=" + roundedImage.getByteCount());
                try {
                    // Compress the image for saving to the contacts database
                    afterImage = ImageUtils.compressBitmap(context, roundedImage);
                    if (afterImage == null || afterImage.length == 0) {
                        // Unable to compress the image
                        Logger.warning("Failed to compress image");
                        return;
                    } else {
                        Logger.debug("SetAsActivity.onActivityResult: compressed to bytes len=" + afterImage.length);
                    }
                } catch (IOException ioe) {
                    Logger.warning(ioe, "Failed to compress image");
                    return;
                }

                // Create a Cursor to obtain the contact Id for the selected contact
                final Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                if (cursor == null) {
                    finish();
                    return;
                }

                // Move to the first row (there should be only one)
                cursor.moveToFirst();

                // Retrieve the contact Id
                final long contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                cursor.close();

                // Query the raw contacts of this contact
                final Cursor c = getContentResolver().query(RawContacts.CONTENT_URI, null, RawContacts.CONTACT_ID + "=?", new String[]{String.valueOf(contactId)}, null);
                if (c == null) {
                    finish();
                    return;
                }

                // Only the first raw contact row is used, so a contact made of several raw
                // contacts gets the photo on just one of them.
                c.moveToFirst();

                // Retrieve the raw contact Id
                final long rawContactId = c.getLong(c.getColumnIndex(RawContacts._ID));
                c.close();

                // Look up the existing photo row of this raw contact
                final String whereClause = RawContacts.Data.RAW_CONTACT_ID + "=? AND " + RawContacts.Data.MIMETYPE + "=?";
                // Selects the Data row of that raw contact whose MIMETYPE is the photo item type,
                // to choose between updating it and inserting a new one.
                final Cursor cursorPhoto = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, whereClause, new String[]{String.valueOf(rawContactId), ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE}, null);

                if (cursorPhoto != null) {
                    // -1 marks "no photo row found"; both stay -1 when the cursor is empty, which
                    // selects the insert branch.
                    long photoId = -1;
                    int photoIdx = -1;
                    final int idIdx = cursorPhoto.getColumnIndexOrThrow(ContactsContract.Data._ID);
                    if (cursorPhoto.moveToFirst()) {
                        photoId = cursorPhoto.getLong(cursorPhoto.getColumnIndex(RawContacts.Data._ID));
                        photoIdx = cursorPhoto.getInt(idIdx);
                    }
                    cursorPhoto.close();

                    final ArrayList<android.content.ContentProviderOperation> ops;
                    ops = new ArrayList<>();
                    // An existing row is updated by its _ID with the new PHOTO bytes; otherwise a
                    // new photo row is inserted for rawContactId with IS_SUPER_PRIMARY set to 1.
                    if (photoIdx >= 0) {
                        //Update
                        ops.add(android.content.ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                .withSelection(BaseColumns._ID + "=?", new String[]{String.valueOf(photoId)})
                                .withValue(ContactsContract.CommonDataKinds.Photo.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, afterImage)
                                .build());
                    } else {
                        // Insert
                        ops.add(android.content.ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                .withValue(RawContacts.Data.RAW_CONTACT_ID, rawContactId)
                                .withValue(RawContacts.Data.IS_SUPER_PRIMARY, 1)
                                .withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, afterImage)
                                .withValue(RawContacts.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)
                                .build());
                    }

                    try {
                        // The single operation is sent to the contacts authority as one batch; any
                        // exception is logged, and the activity still finishes.
                        getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
                    } catch (Exception e) {
                        Logger.warning(e, "Unable to save to Database");
                    }
                }
                // A null photo cursor skips the write but still finishes.
                finish();
                break;

            default:
                break;
        }

    }
}
