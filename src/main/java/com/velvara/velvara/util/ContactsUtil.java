package com.velvara.velvara.util;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the e-mail addresses of the device owner's own contact card ("Me" profile) in the
 * background, to offer them on sign-in and sign-up forms. Loading starts in the constructor and
 * ends with {@link Callbacks#loaded} on the main thread. Without the READ_CONTACTS permission, or
 * when the device has no profile, the list is empty.
 */
public class ContactsUtil {
    private static final String TAG = "ContactsUtil";

    public interface Callbacks {
        void loaded(ContactsUtil contactsUtil);
    }

    private final List<String> emails = new ArrayList<>();
    /**
     * -1 until an address marked primary is found.
     */
    private int primaryEmailIndex = -1;

    public ContactsUtil(Activity activity, final Callbacks callbacks) {
        final ContentResolver resolver = activity.getContentResolver();
        final boolean permitted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                if (permitted) {
                    loadProfileEmails(resolver);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                callbacks.loaded(ContactsUtil.this);
            }
        }.execute();
    }

    private void loadProfileEmails(ContentResolver resolver) {
        Uri uri = Uri.withAppendedPath(ContactsContract.Profile.CONTENT_URI,
                ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        String[] projection = {
                ContactsContract.CommonDataKinds.Email.ADDRESS,
                ContactsContract.CommonDataKinds.Email.IS_PRIMARY
        };
        Cursor cursor = null;
        try {
            cursor = resolver.query(uri, projection,
                    ContactsContract.Contacts.Data.MIMETYPE + " = ?",
                    new String[]{ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE},
                    null);
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String address = cursor.getString(0);
                if (address == null || address.isEmpty() || emails.contains(address)) {
                    continue;
                }
                if (cursor.getInt(1) != 0 && primaryEmailIndex < 0) {
                    primaryEmailIndex = emails.size();
                }
                emails.add(address);
            }
        } catch (RuntimeException e) {
            // No contacts provider, or the profile cannot be read.
            Log.w(TAG, "Unable to read profile e-mails", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * The addresses found, without duplicates; empty when none.
     */
    public List<String> getEmails() {
        return emails;
    }

    /**
     * Index in {@link #getEmails()} of the address marked primary, or 0 when none is marked.
     */
    public int getPrimaryEmailIndex() {
        return Math.max(primaryEmailIndex, 0);
    }
}
